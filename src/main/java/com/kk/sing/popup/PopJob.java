/*
 * Popup listing job names from the job_arr string array in a vertical list and reporting the
 * chosen name to a Listener. The constructor copies the array into strings, hands that list to
 * PopJobAdapter and turns the adapter's position callback back into the name at that position, so
 * adapter positions must match the list order.
 */
package com.kk.sing.popup;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;

import com.kk.sing.R;
import com.kk.sing.adapter.PopJobAdapter;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class PopJob extends BasePopupWindow implements View.OnClickListener {
    private View popupView;

    private Listener listener;
    private RecyclerView recyclerView;
    private List<String> strings ;
    private PopJobAdapter adapter;

    public PopJob(Activity context, final Listener listener) {
        super(context);
        this.listener = listener;
        recyclerView = popupView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager( new LinearLayoutManager(context));
        strings = new ArrayList<>();
        // Entries are copied in resource order; an empty array gives an empty list.
        for(int i = 0 ; i < context.getResources().getStringArray(R.array.job_arr).length;i++){
            strings.add(context.getResources().getStringArray(R.array.job_arr)[i]);
        }
        adapter = new PopJobAdapter(context, strings, new PopJobAdapter.Yes() {
            @Override
            public void listener(int pos) {
                // pos indexes strings directly; a position outside the list throws
                // IndexOutOfBoundsException.
                listener.listener(strings.get(pos));
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public View getClickToDismissView() {
        return popupView.findViewById(R.id.dis);
    }

    @Override
    public View onCreatePopupView() {
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.pop_job, null);

        return popupView;
    }

    @Override
    public View initAnimaView() {
        return popupView.findViewById(R.id.context);
    }


    @Override
    protected Animation initShowAnimation() {
        return getTranslateAnimation(500,0,300);

    }

    public interface Listener {
        void listener(String job);
    }
    public interface YesListener {
        void yesListener();
    }
}
