/*
 * Loads the audio rooms returned by the history endpoint into a vertical list, and offers a link
 * that opens the room-creation screen. onViewCreated binds the views, wires the create link and
 * sets up the RecyclerView, then calls fetchAudioRooms. That method sends an authorized request
 * through RetrofitClient, and the callback hides the progress card and installs a fresh
 * AudioRoomAdapter built from the response. onResume repeats the fetch, so the list is reloaded
 * every time the fragment returns to the foreground.
 */
package com.cyvorix.tkmovement.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvorix.tkmovement.R;
import com.cyvorix.tkmovement.activities.audio.AudioRoomCreateActivity;
import com.cyvorix.tkmovement.adapters.AudioRoomAdapter;
import com.cyvorix.tkmovement.model.AudioRoom;
import com.cyvorix.tkmovement.network.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AudioRoomHistoryFragment extends Fragment {

    CardView cardViewProgress;
    TextView textViewCreateRoom;

    private RecyclerView recyclerView;
    private AudioRoomAdapter audioRoomAdapter;
    /**
     * Replaced rather than filled on each successful response; no adapter in this class is ever
     * given the initial empty list.
     */
    private List<AudioRoom> audioRoomList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_audio_room_history, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        cardViewProgress = view.findViewById(R.id.card_view_progress);
        // Kept hidden until fetchAudioRooms starts a request.
        cardViewProgress.setVisibility(View.GONE);
        textViewCreateRoom = view.findViewById(R.id.text_view_create_room);
        textViewCreateRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launches the creation screen; when the user comes back, onResume refetches, so
                // the list shows the server's latest answer.
                Intent intent = new Intent(getContext(), AudioRoomCreateActivity.class);
                getContext().startActivity(intent);
            }
        });

        recyclerView = view.findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        fetchAudioRooms();
    }

    private void fetchAudioRooms() {

        cardViewProgress.setVisibility(View.VISIBLE);

        // The token is read from private preferences on every fetch, so a newly stored token is
        // used on the next call; it is sent with a "Bearer " prefix.
        SharedPreferences preferences = getActivity().getSharedPreferences("kutalii", Context.MODE_PRIVATE);
        String authorizationHeader = "Bearer " + preferences.getString("access_token", "access_token");

        Call<List<AudioRoom>> call = RetrofitClient
                .getInstance().getApi().getAudioRoomHistory(authorizationHeader);

        // enqueue runs the request off the main thread, and Retrofit on Android delivers both
        // callbacks on the main thread, so the views can be touched directly.
        call.enqueue(new Callback<List<AudioRoom>>() {
            @Override
            public void onResponse(Call<List<AudioRoom>> call, Response<List<AudioRoom>> response) {

                // Hidden before the status check, so the progress card clears for both success and
                // HTTP errors.
                cardViewProgress.setVisibility(View.GONE);

                if (response.isSuccessful()) {
                    audioRoomList = response.body();
                    // A new adapter is built for each response instead of updating the old one;
                    // the previous list and adapter are simply dropped.
                    audioRoomAdapter = new AudioRoomAdapter(getActivity(), audioRoomList);
                    recyclerView.setAdapter(audioRoomAdapter);
                } else {
                    // On a non-2xx reply the list already on screen is left unchanged.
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
        // On first display this runs right after the call in onViewCreated, so two requests go
        // out, and each response replaces the adapter.
        fetchAudioRooms();
    }
}
