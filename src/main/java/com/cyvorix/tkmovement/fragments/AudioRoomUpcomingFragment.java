/*
 * Fetches the audio rooms from the upcoming endpoint and lists them vertically. onViewCreated
 * binds the progress card and the RecyclerView, then calls fetchAudioRooms. That method attaches
 * the stored token as a Bearer header and enqueues the Retrofit request. Its callback hides the
 * progress card and, on success, installs a new AudioRoomAdapter over the response. onResume
 * refetches, so returning to the fragment reloads the list.
 */
package com.cyvorix.tkmovement.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvorix.tkmovement.R;
import com.cyvorix.tkmovement.adapters.AudioRoomAdapter;
import com.cyvorix.tkmovement.model.AudioRoom;
import com.cyvorix.tkmovement.network.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AudioRoomUpcomingFragment extends Fragment {

    CardView cardViewProgress;

    private RecyclerView recyclerView;
    private AudioRoomAdapter audioRoomAdapter;
    /**
     * Overwritten by the response body on success; its initial empty value is never shown.
     */
    private List<AudioRoom> audioRoomList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_audio_room_upcoming, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        cardViewProgress = view.findViewById(R.id.card_view_progress);
        // The progress card stays hidden until a fetch begins.
        cardViewProgress.setVisibility(View.GONE);

        recyclerView = view.findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        fetchAudioRooms();
    }

    private void fetchAudioRooms() {

        // Shown here and hidden in both callbacks, so each request toggles it once.
        cardViewProgress.setVisibility(View.VISIBLE);

        SharedPreferences preferences = getActivity().getSharedPreferences("kutalii", Context.MODE_PRIVATE);
        // The token is read fresh on each fetch from the private preferences file.
        String authorizationHeader = "Bearer " + preferences.getString("access_token", "access_token");

        Call<List<AudioRoom>> call = RetrofitClient
                .getInstance().getApi().getAudioRoomUpcoming(authorizationHeader);

        // The request runs in the background; both callbacks come back on the main thread.
        call.enqueue(new Callback<List<AudioRoom>>() {
            @Override
            public void onResponse(Call<List<AudioRoom>> call, Response<List<AudioRoom>> response) {

                // Hidden before looking at the status, so success and HTTP error both clear it.
                cardViewProgress.setVisibility(View.GONE);

                if (response.isSuccessful()) {
                    audioRoomList = response.body();
                    // The adapter is replaced on every successful fetch, not updated in place.
                    audioRoomAdapter = new AudioRoomAdapter(getActivity(), audioRoomList);
                    recyclerView.setAdapter(audioRoomAdapter);
                } else {
                    // On a non-2xx reply the current list is kept.
                    Log.e("Error", "Failed to fetch news: " + response.message());
                }
            }
            @Override
            public void onFailure(Call<List<AudioRoom>> call, Throwable t) {

                cardViewProgress.setVisibility(View.GONE);
                Log.e("Exception", "Failed to fetch news: " + t.toString());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first show this follows the fetch in onViewCreated, giving two requests; later
        // resumes give one.
        fetchAudioRooms();
    }
}
