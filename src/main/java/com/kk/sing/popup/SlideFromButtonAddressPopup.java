/*
 * Offers a sliding address picker: an AMap POI keyword search fills a list shown in a
 * RecyclerView, and tapping an entry passes the PoiItem to the OnSelectListener and closes the
 * popup. The constructor starts a search for "KTV", then binds the list and the search box. Each
 * edit of the box starts a new asynchronous search. onPoiSearched replaces the shared list and
 * refreshes the adapter, so the list always holds the most recently delivered result.
 */
package com.kk.sing.popup;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.kk.sing.R;
import com.kk.sing.adapter.AdressPopAdapter;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class SlideFromButtonAddressPopup extends BasePopupWindow implements View.OnClickListener, PoiSearch.OnPoiSearchListener {
    private View popupView;
    AdressPopAdapter adressPopAdapter;
    private OnSelectListener listener;
    List<PoiItem> list;

    public interface OnSelectListener {
        void selectListener(PoiItem item);
    }

    public SlideFromButtonAddressPopup(Activity context) {
        super(context);
        list=new ArrayList<>();

        // The search is asynchronous. Results come back through onPoiSearched, which needs the
        // adapter that bindEvent creates on the next line.
        search("KTV");
        bindEvent();
    }

    private void search(String name) {
        // Arguments are keyword, an empty type filter, and the city code as given.
        PoiSearch.Query query = new PoiSearch.Query(name, "", "025");
        PoiSearch poiSearch = new PoiSearch(getContext(), query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    private void bindEvent() {
        // This uses the base class's findViewById because recyclerView and editText are declared
        // further down the class.
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        adressPopAdapter=new AdressPopAdapter(getContext(),  list);
        adressPopAdapter.setListener(new AdressPopAdapter.OnSelectListener() {
            @Override
            public void selectListener(PoiItem item) {
                // Without an outer listener a tap only closes the popup.
                if (listener != null)
                    listener.selectListener(item);
                dismiss();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adressPopAdapter);
        editText = (EditText)findViewById(R.id.editText);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty box falls back to the "KTV" query. Otherwise every change sends the
                // full current text as a new search, and whichever response arrives last fills the
                // list.
                if (editable.toString().isEmpty()) {
                    search("KTV");
                }else{
                    search(editable.toString());

                }

            }
        });
    }

    private RecyclerView recyclerView;
    private EditText editText;

    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public SlideFromButtonAddressPopup(Activity context, int w, int h) {
        super(context, w, h);
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    protected Animation initShowAnimation() {
        return getTranslateAnimation(1000, 0, 300);
    }



    @Override
    public View getClickToDismissView() {
        // A tap on yes_action closes the popup without calling the listener; selection happens
        // only through the list.
        return popupView.findViewById(R.id.yes_action);
    }

    @Override
    public View onCreatePopupView() {
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.pop_address, null);
        return popupView;
    }


    @Override
    public View initAnimaView() {
        return popupView;
    }

    @Override
    protected Animation initExitAnimation() {
        return getTranslateAnimation(0, 1000, 300);
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int code) {
        // Replaces the list rather than appending. A failed search (any code but 1000) leaves the
        // list as it was.
        if (code != 1000) {
            return;
        }
        list.clear();
        // The adapter was built with this same list instance, so it is mutated in place rather
        // than replaced, keeping the adapter's reference valid.
        list.addAll(poiResult.getPois());
        adressPopAdapter.notifyDataSetChanged();

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int code) {

    }
}
