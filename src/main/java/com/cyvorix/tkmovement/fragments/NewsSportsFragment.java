/*
 * Shows sports news. It reads a stored access token, requests the "sports" category through the
 * shared Retrofit API, and splits the reply into a header item and a list. onViewCreated hides the
 * header views, configures the RecyclerView, and then starts fetchNews. On success, displayNews
 * fills the header, with its image loaded by Glide, and the remaining items go to a NewsAdapter.
 * Unlike the success path, the failure callback hides the spinner without first checking that the
 * fragment is attached.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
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

public class NewsSportsFragment extends  Fragment {

    /**
     * Holds the response body after success, minus its first element, which is shown as the
     * header.
     */
    private List<News> newsList = new ArrayList<>();
    /**
     * Assigned only once a non-empty reply arrives; until then the list has no adapter.
     */
    private NewsAdapter newsAdapter;
    /**
     * Spinner that fetchNews shows; onFailure hides it unconditionally, and onResponse hides it
     * only while attached.
     */
    CardView cardViewProgress;
    ImageView imageView;
    TextView textViewTitle;
    TextView textViewContent;
    TextView textViewDate;
    TextView textViewCategory;
    LinearLayout linearLayoutOther;
    private RecyclerView recyclerView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_news_sports, container, false);
        return rootView;
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // All header views start hidden, so an empty header never shows before data arrives.
        cardViewProgress = view.findViewById(R.id.card_view_progress);
        cardViewProgress.setVisibility(View.GONE);

        imageView = view.findViewById(R.id.image_view);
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

        // The RecyclerView needs a layout manager to lay out any rows; this one is vertical.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Runs after every view is bound, since the callbacks update these fields.
        fetchNews();
    }
    private void fetchNews() {
        cardViewProgress.setVisibility(View.VISIBLE);
        SharedPreferences preferences = getActivity().getSharedPreferences("kutalii", Context.MODE_PRIVATE);
        // Reads the saved token; when it is missing, the literal "access_token" is sent after
        // "Bearer ".
        String accessToken = preferences.getString("access_token", "access_token");

        String token = "Bearer " + accessToken;
        // Queued on a background thread; on Android, Retrofit posts the callbacks to the main
        // thread.
        RetrofitClient.getInstance().getApi().getNews(token,"sports").enqueue(new Callback<List<News>>() {
            @Override
            public void onResponse(Call<List<News>> call, Response<List<News>> response) {
                // This check runs before the spinner is hidden, so a response arriving after
                // detach leaves the spinner's visibility unchanged.
                if (getActivity() == null) {
                    return;
                }
                cardViewProgress.setVisibility(View.GONE);
                // Failed or bodiless replies are logged below; a successful empty list shows
                // nothing and logs nothing.
                if (response.isSuccessful() && response.body() != null) {
                    newsList = response.body();
                    if (newsList != null && !newsList.isEmpty()) {
                        // Item 0 fills the header and is then removed, so 6 items give 1 header
                        // and 5 rows.
                        displayNews(newsList.get(0)); // Display the first news

                        // Remove the first item from the list
                        if (!newsList.isEmpty()) {
                            newsList.remove(0);
                        }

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
                // Only the log records the failure; the header and list stay as they were.
                Log.e("Exception", "Failed to fetch news: " + t.toString());
            }
        });
    }
    private void displayNews(News news) {
        textViewTitle.setVisibility(View.VISIBLE);
        textViewContent.setVisibility(View.VISIBLE);
        linearLayoutOther.setVisibility(View.VISIBLE);

        String imageUrl = news.getImage();
        if (imageUrl != null && !imageUrl.isEmpty()) {
            imageView.setVisibility(View.VISIBLE);
            RequestOptions requestOptions = new RequestOptions().centerCrop();

            // Bound to the activity's lifecycle and center-cropped, with the placeholder drawable
            // as the error image.
            RequestBuilder<Drawable> requestBuilder = Glide.with(getActivity()).load(imageUrl).apply(requestOptions).error(R.drawable.image_placeholder);

            requestBuilder.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                            boolean isFirstResource) {
                    // Returning false lets Glide still set the error drawable, but the view is
                    // hidden so nothing shows.
                    imageView.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model,
                                               Target<Drawable> target, DataSource dataSource,
                                               boolean isFirstResource) {
                    // Returning false lets Glide display the loaded image normally.
                    return false;
                }
            }).into(imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }

        textViewTitle.setText(convertToTitleCase(news.getTitle()));
        textViewContent.setText(news.getContent());
        textViewDate.setText(news.getFormatted_date());
        // Upper-cases the category, so "sports" becomes "SPORTS".
        textViewCategory.setText(news.getCategory().toUpperCase());

    }
    /**
     * Title-cases the first character after each space and lower-cases the rest; null or empty
     * input comes back unchanged. For example, "big GAME tonight" becomes "Big Game Tonight".
     */
    public static String convertToTitleCase(String source) {
        if (source == null || source.isEmpty()) {
            return source;
        }
        StringBuilder output = new StringBuilder();
        char[] array = source.toCharArray();
        boolean nextTitleCase = true;
        for (char ch : array) {
            // Only Unicode space characters split words, not tabs, newlines or hyphens, so
            // "HALF-TIME" becomes "Half-time".
            if (Character.isSpaceChar(ch)) {
                nextTitleCase = true;
                output.append(ch);
            } else if (nextTitleCase) {
                nextTitleCase = false;
                output.append(Character.toTitleCase(ch));
            } else {
                // All later letters are lower-cased, so "NBA finals" becomes "Nba Finals".
                nextTitleCase = false;
                output.append(Character.toLowerCase(ch));
            }
        }
        return output.toString();
    }
    /**
     * No reload happens on resume; news is fetched once per view creation.
     */
    @Override
    public void onResume() {
        super.onResume();

    }

}
