/*
 * Shows business news: the first article as a headline block above a vertical list of the rest.
 * onViewCreated hides the headline views and progress card, sets up the RecyclerView and calls
 * fetchNews. fetchNews requests the "business" category with a Bearer token. On a non-empty
 * success, the callback passes the first article to displayNews, removes it from the list, and
 * hands the remainder to a new NewsAdapter. displayNews reveals the headline views, loads the
 * image with Glide, and title-cases the title through convertToTitleCase.
 */
package com.cyvorix.tkmovement.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.cyvorix.tkmovement.R;
import com.cyvorix.tkmovement.adapters.NewsAdapter;
import com.cyvorix.tkmovement.model.News;
import com.cyvorix.tkmovement.network.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsBusinessFragment extends Fragment {

    CardView cardViewProgress;

    /**
     * Headline block views, filled only by displayNews from the first article of a response.
     */
    ImageView imageView;
    TextView textViewTitle;
    TextView textViewContent;
    TextView textViewDate;
    TextView textViewCategory;
    LinearLayout linearLayoutOther;

    private RecyclerView recyclerView;
    private NewsAdapter newsAdapter;
    /**
     * Points at the response body after a fetch; it loses its first element before reaching the
     * adapter.
     */
    private List<News> newsList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news_business, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        cardViewProgress = view.findViewById(R.id.card_view_progress);
        cardViewProgress.setVisibility(View.GONE);
        imageView = view.findViewById(R.id.image_view);
        // The image, title, content and the other-section layout start hidden and are revealed
        // only when a headline arrives. Date and category are not hidden and stay empty until
        // then.
        imageView.setVisibility(View.GONE);
        textViewTitle = view.findViewById(R.id.text_view_title);
        textViewTitle.setVisibility(View.GONE);
        textViewContent = view.findViewById(R.id.text_view_content);
        textViewContent.setVisibility(View.GONE);
        textViewDate = view.findViewById(R.id.text_view_date);
        textViewCategory = view.findViewById(R.id.text_view_category);
        linearLayoutOther = view.findViewById(R.id.linear_layout_other);
        linearLayoutOther.setVisibility(View.GONE);

        recyclerView = view.findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        fetchNews();
    }

    private void fetchNews() {

        cardViewProgress.setVisibility(View.VISIBLE);

        SharedPreferences preferences = getActivity().getSharedPreferences("kutalii", Context.MODE_PRIVATE);
        String authorizationHeader = "Bearer " + preferences.getString("access_token", "access_token");

        // The second argument selects the news category; this fragment always asks for "business".
        Call<List<News>> call = RetrofitClient
                .getInstance().getApi().getNews(authorizationHeader, "business");

        call.enqueue(new Callback<List<News>>() {
            @Override
            public void onResponse(Call<List<News>> call, Response<List<News>> response) {

                // Hidden before the detach check, so the progress card also clears when the result
                // is discarded.
                cardViewProgress.setVisibility(View.GONE);

                // If the fragment is no longer attached, getActivity() is null, and building an
                // adapter or calling Glide with it would fail, so the result is dropped.
                if (getActivity() == null) {
                    return;
                }

                // A 2xx reply with a null body falls through to the else branch and is only
                // logged.
                if (response.isSuccessful() && response.body() != null) {
                    newsList = response.body();
                    // An empty list leaves the headline views hidden and installs no adapter.
                    if (newsList != null && !newsList.isEmpty()) {

                        // The first article is shown as the headline, the rest go into the list
                        displayNews(newsList.get(0));
                        if (!newsList.isEmpty()) {
                            // This removes from the response list itself. For example, 5 articles
                            // give 1 headline and 4 rows; a single article gives a headline and an
                            // empty list.
                            newsList.remove(0);
                        }

                        // A new adapter is created per response, over the shortened list.
                        newsAdapter = new NewsAdapter(getActivity(), newsList);
                        recyclerView.setAdapter(newsAdapter);
                    }
                } else {
                    Log.e("Error", "Failed to fetch news: " + response.message());
                }
            }

            @Override
            public void onFailure(Call<List<News>> call, Throwable t) {

                cardViewProgress.setVisibility(View.GONE);
                // Transport failures only log; the headline and list stay as they were.
                Log.e("Exception", "Failed to fetch news: " + t.toString());
            }
        });
    }

    /**
     * Relies on onViewCreated having bound every headline view before any response arrives.
     */
    private void displayNews(News news) {

        textViewTitle.setVisibility(View.VISIBLE);
        textViewContent.setVisibility(View.VISIBLE);

        linearLayoutOther.setVisibility(View.VISIBLE);

        String image = news.getImage();

        // A null or empty image URL hides the image view instead of showing a blank area.
        if (image != null && !image.isEmpty()) {

            imageView.setVisibility(View.VISIBLE);
            RequestOptions requestOptions = new RequestOptions();
            // Scales the image to fill the view, cropping the overflow.
            requestOptions.centerCrop();

            Glide.with(getActivity())
                    .load(image)
                    .apply(requestOptions)
                    .error(R.drawable.image_placeholder)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                            // The view is hidden on failure. Returning false lets Glide continue
                            // its default handling, including the error drawable, although the
                            // view is gone.
                            imageView.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                            // Returning false lets Glide set the drawable on the view as usual.
                            return false;
                        }
                    })
                    .into(imageView);
        } else {

            imageView.setVisibility(View.GONE);
        }

        textViewTitle.setText(convertToTitleCase(news.getTitle()));
        textViewContent.setText(news.getContent());
        textViewDate.setText(news.getFormatted_date());
        // Uppercased with the default locale; the category must be non-null or this call throws.
        textViewCategory.setText(news.getCategory().toUpperCase());
    }

    /**
     * Uppercases the first character after each run of space characters and lowercases the rest.
     * Null and empty input come back unchanged. For example, "MARKET  news today" becomes "Market
     * News Today", and the spaces are kept as they are.
     */
    public static String convertToTitleCase(String input) {

        if (input == null || input.isEmpty()) {
            return input;
        }
        StringBuilder titleCase = new StringBuilder();
        boolean nextTitleCase = true;

        for (char c : input.toCharArray()) {
            // Only Unicode space characters start a new word; "new-york" becomes "New-york",
            // because the hyphen does not reset the flag.
            if (Character.isSpaceChar(c)) {
                nextTitleCase = true;
            } else if (nextTitleCase) {
                // Title case is used rather than upper case so that the few characters with a
                // distinct title-case form get it.
                c = Character.toTitleCase(c);
                nextTitleCase = false;
            } else {
                c = Character.toLowerCase(c);
            }
            titleCase.append(c);
        }
        return titleCase.toString();
    }

    @Override
    public void onResume() {
        // Unlike the resume methods that call a fetch, this one only calls the superclass, so news
        // loads just once per view creation.
        super.onResume();
    }
}
