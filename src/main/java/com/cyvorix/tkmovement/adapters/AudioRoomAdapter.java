/*
 * Binds a list of audio rooms to rows and turns taps on those rows into server calls.
 * onBindViewHolder fills in the texts and sets the Join and Delete listeners for the room at that
 * position. Delete is shown only when the saved user id matches the room's host id. Join asks the
 * server to add a participant and starts the meeting UI with the token it returns. Delete removes
 * the row locally only after the server reports success, and deletions are the only change made to
 * the shared room list.
 */
package com.cyvorix.tkmovement.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvorix.tkmovement.R;
import com.cyvorix.tkmovement.databinding.AdapterTkRoomsBinding;
import com.cyvorix.tkmovement.model.AudioRoom;
import com.cyvorix.tkmovement.model.DefaultResponse;
import com.cyvorix.tkmovement.network.RetrofitClient;

import dyte.io.uikit.DyteUIKitBuilder;
import dyte.io.uikit.DyteUIKitInfo;
import io.evbenor.core.models.DyteMeetingInfoV2;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Rows of audio rooms: title, host and date, a Join button that opens the room's meeting (audio
 * only), and a Delete action on the rooms the user hosts.
 */
public class AudioRoomAdapter extends RecyclerView.Adapter<AudioRoomAdapter.ViewHolder> {

    /**
     * Used for preferences, strings and toasts, and as the host of the meeting UI.
     */
    private final FragmentActivity activity;
    private final List<AudioRoom> audioRoomList;

    public AudioRoomAdapter(FragmentActivity activity, List<AudioRoom> audioRoomList) {
        this.activity = activity;
        // The fragments hand over the response body unchecked; a missing body shows no rows.
        this.audioRoomList = audioRoomList != null ? audioRoomList : new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(AdapterTkRoomsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AudioRoom audioRoom = audioRoomList.get(position);
        // Preferences are read on every bind, so a change of logged-in user shows on the next
        // rebind.
        SharedPreferences preferences = activity.getSharedPreferences("kutalii", Context.MODE_PRIVATE);
        String user_id = preferences.getString("user_id", "user_id");

        holder.binding.textViewTitle.setText(audioRoom.getTitle());
        holder.binding.textViewHostedBy.setText(activity.getString(R.string.audio_hosted_by, audioRoom.getMember_username()));
        holder.binding.textViewDate.setText(audioRoom.getFormatted_date());
        // Listeners are set again on every bind because recycled holders still carry the previous
        // room's listeners. Each lambda captures the AudioRoom object, not the position.
        holder.binding.buttonJoin.setOnClickListener(v -> joinRoom(audioRoom));
        // Both visibility branches are set, so a recycled row that showed a host's room doesn't
        // keep its Delete button.
        holder.binding.buttonAction.setVisibility(user_id.equals(audioRoom.getMember_id()) ? View.VISIBLE : View.GONE);
        holder.binding.buttonAction.setOnClickListener(v -> deleteRoom(audioRoom));
    }

    @Override
    public int getItemCount() {
        return audioRoomList.size();
    }

    /**
     * Built for each request from the saved token.
     */
    private String authorizationHeader() {
        SharedPreferences preferences = activity.getSharedPreferences("kutalii", Context.MODE_PRIVATE);
        return "Bearer " + preferences.getString("access_token", "access_token");
    }

    /** The meeting service's domain: the setting "tkmovement.meeting.url", else the SDK's own. */
    public static final String MEETING_URL_PROPERTY = "tkmovement.meeting.url";

    /**
     * Registers the user as a participant of the room; the server answers with the participant's
     * meeting token in the message, with which the meeting screen opens.
     */
    private void joinRoom(AudioRoom audioRoom) {
        RetrofitClient.getInstance().getApi().audioRoomParticipantCreate(authorizationHeader(), audioRoom.getId()).enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                DefaultResponse defaultResponse = response.body();
                if (defaultResponse != null && "success".equalsIgnoreCase(defaultResponse.getStatus())) {
                    // The message field is used as the participant token. The two boolean flags
                    // are the same for every room.
                    DyteMeetingInfoV2 meetingInfo = new DyteMeetingInfoV2(defaultResponse.getMessage(), true, false,
                            System.getProperty(MEETING_URL_PROPERTY, "evbenor.io"));
                    DyteUIKitBuilder.build(new DyteUIKitInfo(activity, meetingInfo)).startMeeting();
                } else {
                    // A null body means the response could not be parsed, so the HTTP reason
                    // phrase is shown instead.
                    Toast.makeText(activity, defaultResponse != null ? defaultResponse.getMessage() : response.message(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
                Toast.makeText(activity, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void deleteRoom(AudioRoom audioRoom) {
        RetrofitClient.getInstance().getApi().audioRoomDelete(authorizationHeader(), audioRoom.getId()).enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                DefaultResponse defaultResponse = response.body();
                if (defaultResponse != null && "success".equalsIgnoreCase(defaultResponse.getStatus())) {
                    // The room is looked up again because earlier deletions may have shifted its
                    // position. An index of -1 means it is already gone, and only the toast
                    // follows.
                    int index = audioRoomList.indexOf(audioRoom);
                    if (index >= 0) {
                        // Removes the room from the same list object that was given to the
                        // constructor. notifyItemRemoved then updates just that row instead of
                        // rebinding them all.
                        audioRoomList.remove(index);
                        notifyItemRemoved(index);
                    }
                    Toast.makeText(activity, R.string.audio_room_deleted, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, defaultResponse != null ? defaultResponse.getMessage() : response.message(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
                Toast.makeText(activity, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Keeps the binding so onBindViewHolder can reach the views without lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final AdapterTkRoomsBinding binding;

        ViewHolder(AdapterTkRoomsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
