/*
 * Shows surahs as rows of a RecyclerView. onCreateViewHolder inflates the row layout and keeps its
 * three TextViews in a SurahViewHolder. onBindViewHolder fills those views from the record at that
 * position and sets a click listener that starts AyahListActivity for that surah. getItemCount and
 * onBindViewHolder both read the same list field, and filterList swaps that list for another one
 * and redraws the rows.
 */
package com.alvifen.quranemajeedapp.org.mushaf.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvifen.quranemajeedapp.org.mushaf.R;
import com.alvifen.quranemajeedapp.org.mushaf.activities.AyahListActivity;
import com.alvifen.quranemajeedapp.org.mushaf.models.SurahInfo;

import java.util.List;

/**
 * One row a surah: its number, English name and Arabic name. Tapping a row opens that surah.
 */
public class SurahInfoAdapter extends RecyclerView.Adapter<SurahInfoAdapter.SurahViewHolder> {

    private final Context context;
    /**
     * Not final, so that filterList can replace it. The adapter stores the caller's list reference
     * as given.
     */
    private List<SurahInfo> surahInfoList;

    public SurahInfoAdapter(Context context, List<SurahInfo> surahInfoList) {
        this.context = context;
        this.surahInfoList = surahInfoList;
    }

    @NonNull
    @Override
    public SurahViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed only so
        // the row's layout parameters are resolved against it.
        View view = LayoutInflater.from(context).inflate(R.layout.surah_info_row, parent, false);
        return new SurahViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SurahViewHolder holder, int position) {
        SurahInfo surahInfo = surahInfoList.get(position);
        holder.surahNumber.setText(surahInfo.getSurahNumber().toString());
        holder.nameEnglish.setText(surahInfo.getNameEnglish());
        holder.nameArabic.setText(surahInfo.getNameArabic());
        // The listener captures this row's surahInfo and is set again on each bind, so a recycled
        // row opens the surah it now shows. Both extras are strings, and "-1" is the
        // scrollPosition passed when a surah is opened from the list.
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(context, AyahListActivity.class);
            intent.putExtra("surahNumber", surahInfo.getSurahNumber().toString());
            intent.putExtra("scrollPosition", "-1");
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return surahInfoList.size();
    }

    /**
     * notifyDataSetChanged rebinds every row, because the new list may differ from the old one at
     * any position. Like any adapter update, this must run on the main thread.
     */
    public void filterList(List<SurahInfo> filteredList) {
        surahInfoList = filteredList;
        notifyDataSetChanged();
    }

    static class SurahViewHolder extends RecyclerView.ViewHolder {
        final TextView surahNumber;
        final TextView nameEnglish;
        final TextView nameArabic;

        SurahViewHolder(View itemView) {
            super(itemView);
            surahNumber = itemView.findViewById(R.id.surah_number);
            nameEnglish = itemView.findViewById(R.id.surah_name_english);
            nameArabic = itemView.findViewById(R.id.surah_name_arabic);
        }
    }
}
