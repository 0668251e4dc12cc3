/*
 * Lists survey questions, each row pairing the question text with a SmileBar rating. The row's bar
 * shows the rating stored in the question entry. A final rating from the user is written back into
 * that entry, and the list is refreshed. Callers read the answers through getList, which returns
 * the same list the adapter edits.
 */
package com.tormefen.proceed.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.eugeneek.smilebar.SmileBar;
import com.tormefen.proceed.R;
import com.tormefen.proceed.entities.SurveyQuestionData;

import java.util.ArrayList;

public class SurveyQuestionsListAdapter extends ArrayAdapter<SurveyQuestionData> {
    private Context activity;
    private ArrayList<SurveyQuestionData> mList;

    /**
     * The list is passed to ArrayAdapter and also kept in mList, so getItem and the rating
     * callback work on the same entries.
     */
    public SurveyQuestionsListAdapter(Context context, int resource, final ArrayList<SurveyQuestionData> list) {
        super(context, resource, list);
        activity = context;
        this.mList = list;
    }

    @Override
    public SurveyQuestionData getItem(int position) {
        return mList.get(position);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        View viewToUse = view;
        LayoutInflater mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder = null;

        if (viewToUse == null) {
            viewToUse = mInflater.inflate(R.layout.survey_question_list_item, parent, false);
            holder = new ViewHolder(viewToUse);
            viewToUse.setTag(holder);
        } else {
            holder = (ViewHolder) viewToUse.getTag();
        }
        // The listener is rebuilt on each bind with this row's position, so a recycled bar writes
        // into the question it now shows.
        holder.starBar.setOnRatingSliderChangeListener(onRatingChangedListener(holder, position));
        holder.starBar.setTag(position);
        // The bar's rating is restored from the entry, so a recycled row does not keep another
        // question's rating.
        holder.starBar.setRating(getItem(position).getRating());
        holder.tv_title.setText(getItem(position).getText());
        return viewToUse;
    }

    /**
     * Only onFinalRating changes data; the pending and cancel callbacks just log.
     */
    private SmileBar.OnRatingSliderChangeListener onRatingChangedListener(final ViewHolder holder, final int position) {
        return new SmileBar.OnRatingSliderChangeListener() {
            @Override
            public void onPendingRating(int starPosition) {
                Log.e("PendingRating", "star: " + starPosition);
            }

            @Override
            public void onFinalRating(int starPosition) {
                // getItem reads from mList, so both calls set the same entry. The refresh that
                // follows rebinds visible rows from the stored ratings.
                getItem(position).setRating(starPosition);
                mList.get(position).setRating(starPosition);
                notifyDataSetChanged();
                Log.e("Adapter", "star: " + starPosition);
            }

            @Override
            public void onCancelRating() {
                Log.e("onCancelRating", "onCancelRating" + holder.starBar.getRating());
            }
        };
    }

    /**
     * Returns the live list that holds the ratings, not a copy.
     */
    public ArrayList<SurveyQuestionData> getList() {
        return this.mList;
    }

    private static class ViewHolder {
        private SmileBar starBar;
        private TextView tv_title;

        public ViewHolder(View view) {
            starBar = view.findViewById(R.id.starBar);
            tv_title = view.findViewById(R.id.tv_title);
        }
    }
}
