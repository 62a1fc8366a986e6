/*
 * Shows the citizen news feed. Once its view exists it requests the "citizen" list with a bearer
 * token, puts the first item into a header of title, content, image and detail views, and passes
 * the remaining items to a NewsAdapter in the recycler view. A progress card stays visible while
 * the request runs and is hidden when it ends, whether it succeeded or failed. A submit button
 * opens the report creation screen. The view fields are bound in onViewCreated, and fetchNews and
 * displayNews rely on them being set first.
 */
package com.cyvorix.tkmovement.fragments;

import android.content.Context;
import android.content.Intent;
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
import com.cyvorix.tkmovement.activities.news.CitizenReportCreateActivity;
import com.cyvorix.tkmovement.adapters.NewsAdapter;
import com.cyvorix.tkmovement.model.News;
import com.cyvorix.tkmovement.network.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsCitizenFragment extends Fragment {

    /**
     * Header widgets filled by displayNews, plus textViewAddCitizen, which acts as the button that
     * opens the report form.
     */
    TextView textViewTitle, textViewDate, textViewContent, textViewCategory, textViewAddCitizen;
    ImageView imageView;
    CardView cardViewProgress;
    LinearLayout linearLayoutOther;
    private RecyclerView recyclerView;
    private NewsAdapter newsAdapter;
    /**
     * Starts empty and is replaced by the response body on each successful fetch. After that it
     * holds every item except the header one, and the adapter is given this same list object.
     */
    private List<News> newsList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_news_citizen, container, false);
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

        // Initially hide views
        cardViewProgress.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        textViewTitle.setVisibility(View.GONE);
        textViewContent.setVisibility(View.GONE);
        linearLayoutOther.setVisibility(View.GONE);

        // Setup RecyclerView
        recyclerView = view.findViewById(R.id.recycler_view);
        // The default LinearLayoutManager gives a vertical list. An adapter is attached only after
        // a non-empty response arrives.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        textViewAddCitizen = view.findViewById(R.id.button_submit_news);

        textViewAddCitizen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent createIntent = new Intent(getContext(), CitizenReportCreateActivity.class);
                // Started without expecting a result. Because fetchNews runs only from
                // onViewCreated, coming back from the form keeps the list that was already loaded
                // unless the view is rebuilt.
                startActivity(createIntent);


            }
        });

        // Called last so every view above is bound before the callback can touch it.
        fetchNews();
    }

    /**
     * Returns as soon as the request is queued. Retrofit later calls onResponse or onFailure, on
     * the main thread by default on Android.
     */
    private void fetchNews() {
        // Show progress
        cardViewProgress.setVisibility(View.VISIBLE);

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("kutalii", Context.MODE_PRIVATE);
        // When no token is stored, the literal fallback "access_token" is sent after the Bearer
        // prefix; the header is not left out.
        String access_token = sharedPreferences.getString("access_token", "access_token");

        // For example, a stored token abc123 gives "Bearer abc123".
        String token = "Bearer " + access_token;

        Call<List<News>> call = RetrofitClient
                .getInstance()
                .getApi()
                .getNews(token, "citizen");

        call.enqueue(new Callback<List<News>>() {
            @Override
            public void onResponse(Call<List<News>> call, Response<List<News>> response) {

                // Hidden before the detach check so the spinner goes away even when the method
                // returns early below.
                cardViewProgress.setVisibility(View.GONE);

                // The reply can arrive after the fragment has left its activity. Returning here
                // avoids building the adapter with a null context and filling a header that is no
                // longer shown.
                if (getActivity() == null) {
                    return;
                }

                if (response.isSuccessful() && response.body() != null) {

                    // For example, 5 items put item 0 in the header and 4 rows in the list. 1 item
                    // gives a header and an empty adapter. 0 items change nothing.
                    newsList = response.body();

                    if (newsList != null && !newsList.isEmpty()) {
                        // Display the first news item separately
                        displayNews(newsList.get(0));

                        // Remove the first news item from the list
                        if (!newsList.isEmpty()) {
                            // Removed only after displayNews has run, so index 0 still pointed at
                            // the header item; the list is changed in place so that item is not
                            // repeated in the rows.
                            newsList.remove(0);
                        }

                        // Set up RecyclerView with the remaining news items
                        newsAdapter = new NewsAdapter(getActivity(), newsList);
                        // Each successful fetch replaces any earlier adapter with a new one.
                        recyclerView.setAdapter(newsAdapter);
                    }
                } else {
                    Log.e("Error", "Failed to fetch news: " + response.message());
                }
            }

            @Override
            public void onFailure(Call<List<News>> call, Throwable t) {

                // Network and parsing failures end here, and whatever is already on screen stays
                // as it was.
                cardViewProgress.setVisibility(View.GONE);
                Log.e("Exception", "Failed to fetch news: " + t.toString());
            }
        });

    }

    /**
     * Expects a non-null item with a non-null category, because getCategory() is upper-cased
     * directly.
     */
    private void displayNews(News news) {
        // Make views visible
        textViewTitle.setVisibility(View.VISIBLE);
        textViewContent.setVisibility(View.VISIBLE);
        linearLayoutOther.setVisibility(View.VISIBLE);

        String imageUrl = news.getImage();

        // A null or empty URL keeps the image hidden so no blank frame appears.
        if (imageUrl != null && !imageUrl.isEmpty()) {

            imageView.setVisibility(View.VISIBLE);

            RequestOptions requestOptions = new RequestOptions();
            requestOptions = requestOptions.centerCrop();

            // Glide ties the request to the activity's lifecycle, and centerCrop fills the view by
            // cropping whatever overflows.
            Glide.with(getActivity())
                    .load(imageUrl)
                    .apply(requestOptions)
                    .error(R.drawable.image_placeholder)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false lets Glide run its normal failure handling, which
                            // puts the error placeholder on the view that was just hidden.
                            imageView.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Returning false lets Glide set the loaded drawable on the view
                            // itself.
                            return false;
                        }
                    })
                    .into(imageView);

        } else {
            imageView.setVisibility(View.GONE);
        }

        // For example, "BREAKING news today" is shown as "Breaking News Today".
        textViewTitle.setText(convertToTitleCase(news.getTitle()));
        textViewContent.setText(news.getContent());
        textViewDate.setText(news.getFormatted_date());
        textViewCategory.setText(news.getCategory().toUpperCase());
    }

    /**
     * Capitalises the first character after each space and lower-cases every other letter. Null or
     * empty input is returned unchanged.
     */
    public static String convertToTitleCase(String title) {
        if (title == null || title.isEmpty()) {
            return title;
        }
        StringBuilder titleCase = new StringBuilder();
        boolean nextTitleCase = true;
        for (char c : title.toCharArray()) {
            // Only Unicode space characters start a new word; tabs, newlines and hyphens do not,
            // so "well-known\tfact" becomes "Well-known\tfact".
            if (Character.isSpaceChar(c)) {
                nextTitleCase = true;
            } else if (nextTitleCase) {
                // toTitleCase rather than toUpperCase matters for digraph letters that have their
                // own title-case form.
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
