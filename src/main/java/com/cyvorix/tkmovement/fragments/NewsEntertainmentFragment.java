/*
 * Shows the entertainment news feed. Once its view exists it requests the "entertainment" list
 * with a bearer token, shows the first item in a header of title, content, image and detail views,
 * and lists the rest through a NewsAdapter. A progress card is shown while the request is pending.
 * The views are bound in onViewCreated before fetchNews starts, and displayNews writes to them
 * from the network callback.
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

import androidx.annotation.Nullable;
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

public class NewsEntertainmentFragment extends Fragment {

    /**
     * Header widgets that displayNews fills from the first item of the response.
     */
    TextView textViewTitle, textViewDate, textViewContent, textViewCategory;
    ImageView imageView;
    CardView cardViewProgress;
    LinearLayout linearLayoutOther;
    private RecyclerView recyclerView;
    private NewsAdapter newsAdapter;
    /**
     * Replaced by the response body on each successful fetch, then trimmed to every item except
     * the header one and handed to the adapter.
     */
    private List<News> newsList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view.
        return inflater.inflate(R.layout.fragment_news_entertainment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Initialize views
        cardViewProgress = view.findViewById(R.id.card_view_progress);
        imageView = view.findViewById(R.id.image_view);
        textViewTitle = view.findViewById(R.id.text_view_title);
        textViewContent = view.findViewById(R.id.text_view_content);
        textViewDate = view.findViewById(R.id.text_view_date);
        textViewCategory = view.findViewById(R.id.text_view_category);
        linearLayoutOther = view.findViewById(R.id.linear_layout_other);

        // The header stays hidden until displayNews runs, so an empty or failed fetch shows no
        // blank header.
        cardViewProgress.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        textViewTitle.setVisibility(View.GONE);
        textViewContent.setVisibility(View.GONE);
        linearLayoutOther.setVisibility(View.GONE);

        // Setup RecyclerView
        recyclerView = view.findViewById(R.id.recycler_view);
        // The default LinearLayoutManager gives a vertical list. No adapter is set until a
        // non-empty response arrives.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Runs after every view is bound, because the callback writes to them.
        fetchNews();
    }

    /**
     * Only queues the request and returns. Retrofit calls back later, on the main thread by
     * default on Android.
     */
    private void fetchNews() {
        // Show progress
        cardViewProgress.setVisibility(View.VISIBLE);

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("kutalii", Context.MODE_PRIVATE);
        // When no token is stored, the literal fallback "access_token" is sent after the Bearer
        // prefix.
        String access_token = sharedPreferences.getString("access_token", "access_token");

        // For example, a stored token abc123 becomes "Bearer abc123".
        String token = "Bearer " + access_token;

        Call<List<News>> call = RetrofitClient
                .getInstance()
                .getApi()
                .getNews(token, "entertainment");

        call.enqueue(new Callback<List<News>>() {
            @Override
            public void onResponse(Call<List<News>> call, Response<List<News>> response) {

                // Checked before the spinner is hidden, so a reply that arrives after the fragment
                // has left its activity touches no view at all.
                if (getActivity() == null) {
                    return;
                }

                cardViewProgress.setVisibility(View.GONE);

                if (response.isSuccessful() && response.body() != null) {

                    // For example, 3 items put item 0 in the header and 2 rows in the list. 1 item
                    // leaves the adapter empty. 0 items change nothing.
                    newsList = response.body();

                    if (newsList != null && !newsList.isEmpty()) {
                        // Display the first news item separately
                        displayNews(newsList.get(0));

                        // Remove the first news item from the list
                        if (!newsList.isEmpty()) {
                            // Removed only after displayNews has run, so index 0 still referred to
                            // the header item; the list is changed in place so the rows do not
                            // repeat it.
                            newsList.remove(0);
                        }

                        // Set up RecyclerView with the remaining news items
                        newsAdapter = new NewsAdapter(getActivity(), newsList);
                        // Each successful fetch replaces any earlier adapter.
                        recyclerView.setAdapter(newsAdapter);
                    }
                } else {
                    Log.e("Error", "Failed to fetch news: " + response.message());
                }
            }

            @Override
            public void onFailure(Call<List<News>> call, Throwable t) {

                // Network and parsing failures land here, and whatever is already shown stays
                // unchanged.
                cardViewProgress.setVisibility(View.GONE);
                Log.e("Exception", "Failed to fetch news: " + t.toString());
            }
        });

    }


    /**
     * Expects a non-null item with a non-null category, since getCategory() is upper-cased
     * directly.
     */
    private void displayNews(News news) {
        // Make views visible
        textViewTitle.setVisibility(View.VISIBLE);
        textViewContent.setVisibility(View.VISIBLE);
        linearLayoutOther.setVisibility(View.VISIBLE);

        String imageUrl = news.getImage();

        // A null or empty URL leaves the image hidden.
        if (imageUrl != null && !imageUrl.isEmpty()) {

            imageView.setVisibility(View.VISIBLE);

            RequestOptions requestOptions = new RequestOptions();
            requestOptions = requestOptions.centerCrop();

            // Glide follows the activity's lifecycle, and centerCrop fills the view by cropping
            // any overflow.
            Glide.with(getActivity())
                    .load(imageUrl)
                    .apply(requestOptions)
                    .error(R.drawable.image_placeholder)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false keeps Glide's normal failure handling, which applies
                            // the error placeholder to the view that was just hidden.
                            imageView.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Returning false lets Glide put the loaded drawable on the view
                            // itself.
                            return false;
                        }
                    })
                    .into(imageView);

        } else {
            imageView.setVisibility(View.GONE);
        }

        // For example, "MOVIE night PREVIEW" is shown as "Movie Night Preview".
        textViewTitle.setText(convertToTitleCase(news.getTitle()));
        textViewContent.setText(news.getContent());
        textViewDate.setText(news.getFormatted_date());
        textViewCategory.setText(news.getCategory().toUpperCase());
    }

    /**
     * Upper-cases the first character after each space and lower-cases every other letter. Null or
     * empty input comes back unchanged.
     */
    public static String convertToTitleCase(String title) {
        if (title == null || title.isEmpty()) {
            return title;
        }
        StringBuilder titleCase = new StringBuilder();
        boolean nextTitleCase = true;
        for (char c : title.toCharArray()) {
            // Only Unicode space characters start a new word; a tab, newline or hyphen does not,
            // so "pop-up\tshow" becomes "Pop-up\tshow".
            if (Character.isSpaceChar(c)) {
                nextTitleCase = true;
            } else if (nextTitleCase) {
                // toTitleCase handles digraph letters that have their own title-case form, which
                // toUpperCase would not pick.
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
        super.onResume();
    }
}
