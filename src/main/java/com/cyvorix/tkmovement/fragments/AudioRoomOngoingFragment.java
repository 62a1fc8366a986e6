/*
 * Fetches the audio rooms from the ongoing endpoint and shows them in a vertical list.
 * onViewCreated hides the progress card, sets up the RecyclerView and calls fetchAudioRooms. That
 * method builds a Bearer header from the stored token and enqueues the Retrofit call. The callback
 * hides the progress card again and, on success, swaps in a new AudioRoomAdapter. onResume
 * triggers the same fetch whenever the fragment is resumed.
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

public class AudioRoomOngoingFragment extends Fragment {

    CardView cardViewProgress;

    private RecyclerView recyclerView;
    private AudioRoomAdapter audioRoomAdapter;
    /**
     * Reassigned to the response body on success; nothing else in this class reads it.
     */
    private List<AudioRoom> audioRoomList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_audio_room_ongoing, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        cardViewProgress = view.findViewById(R.id.card_view_progress);
        // Hidden at start and shown only while a request is in flight.
        cardViewProgress.setVisibility(View.GONE);

        recyclerView = view.findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        fetchAudioRooms();
    }

    private void fetchAudioRooms() {

        cardViewProgress.setVisibility(View.VISIBLE);

        SharedPreferences preferences = getActivity().getSharedPreferences("kutalii", Context.MODE_PRIVATE);
        // The header is rebuilt from preferences on every call, so a token saved elsewhere is
        // picked up by the next fetch.
        String authorizationHeader = "Bearer " + preferences.getString("access_token", "access_token");

        Call<List<AudioRoom>> call = RetrofitClient
                .getInstance().getApi().getAudioRoomOngoing(authorizationHeader);

        // Asynchronous: this method returns right away, and the result arrives in one of the two
        // callbacks below on the main thread.
        call.enqueue(new Callback<List<AudioRoom>>() {
            @Override
            public void onResponse(Call<List<AudioRoom>> call, Response<List<AudioRoom>> response) {

                // Cleared first so that the progress card disappears whatever the HTTP status.
                cardViewProgress.setVisibility(View.GONE);

                if (response.isSuccessful()) {
                    audioRoomList = response.body();
                    // Each successful response gets a fresh adapter; the old one is discarded
                    // rather than updated.
                    audioRoomAdapter = new AudioRoomAdapter(getActivity(), audioRoomList);
                    recyclerView.setAdapter(audioRoomAdapter);
                } else {
                    // Failed HTTP responses keep whatever list was shown before.
                    Log.e("Error", "Failed to fetch news: " + response.message());
                }
            }
            @Override
            public void onFailure(Call<List<AudioRoom>> call, Throwable t) {

                cardViewProgress.setVisibility(View.GONE);
                // Covers transport failures such as no connection; only a log entry is made.
                Log.e("Exception", "Failed to fetch news: " + t.toString());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also fires on first display, right after onViewCreated's fetch, so the list is requested
        // twice then.
        fetchAudioRooms();
    }
}
