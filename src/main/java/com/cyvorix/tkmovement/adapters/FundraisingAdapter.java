/*
 * Binds Fundraise items to rows and hands taps back to the owning FundraisingActivity through
 * showFundraise, so the adapter never starts screens itself. Amounts and dates are passed as
 * format arguments to string resources. percent turns the two amount strings into the progress
 * value.
 */
package com.cyvorix.tkmovement.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvorix.tkmovement.R;
import com.cyvorix.tkmovement.activities.fundraise.FundraisingActivity;
import com.cyvorix.tkmovement.databinding.AdapterFundraisingBinding;
import com.cyvorix.tkmovement.model.Fundraise;

import java.util.List;

/**
 * Fundraise rows: title, target, amount collected, closing date and a progress bar; a tap opens
 * the fundraise in the activity.
 */
public class FundraisingAdapter extends RecyclerView.Adapter<FundraisingAdapter.ViewHolder> {

    /**
     * Supplies the string resources and receives row taps. Its type ties this adapter to that one
     * screen.
     */
    private final FundraisingActivity activity;
    private final List<Fundraise> fundraiseList;

    public FundraisingAdapter(FundraisingActivity activity, List<Fundraise> fundraiseList) {
        this.activity = activity;
        this.fundraiseList = fundraiseList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(AdapterFundraisingBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Fundraise fundraise = fundraiseList.get(position);
        holder.binding.textViewTitle.setText(fundraise.getTitle());
        holder.binding.textViewTargetAmount.setText(activity.getString(R.string.fundraise_target, fundraise.getTarget_amount()));
        holder.binding.textViewAmountCollected.setText(activity.getString(R.string.fundraise_collected, fundraise.getAmount_collected()));
        holder.binding.textViewTargetDate.setText(activity.getString(R.string.fundraise_date, fundraise.getTarget_date()));
        // The bar gets an integer percent. For collected "250" and target "1000" this is 250 * 100
        // / 1000 = 25.
        holder.binding.linearProgressIndicator.setProgress(percent(fundraise.getAmount_collected(), fundraise.getTarget_amount()));
        holder.binding.getRoot().setOnClickListener(v -> activity.showFundraise(fundraise.getId()));
    }

    /**
     * The share of the target collected, 0-100; amounts that are not numbers count as nothing.
     */
    static int percent(String collected, String target) {
        try {
            // The target is parsed first, and a zero or negative target returns 0 before collected
            // is parsed, so a target of "0" never becomes a divisor.
            double t = Double.parseDouble(target);
            // The cast truncates, so 99.9 shows as 99. Math.min caps overshoot: collected "1500"
            // of target "1000" gives 150, which becomes 100.
            return t <= 0 ? 0 : (int) Math.min(100, Double.parseDouble(collected) * 100 / t);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        return fundraiseList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final AdapterFundraisingBinding binding;

        ViewHolder(AdapterFundraisingBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
