/*
 * Lists the tracking entries of an OrderMailTrackModel in a vertical RecyclerView, using
 * MailTrackAdapter built with the model and the value 3.
 */
package com.ems.teamsun.tc.xinjiang.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ems.teamsun.tc.xinjiang.R;
import com.ems.teamsun.tc.xinjiang.adapter.MailTrackAdapter;
import com.ems.teamsun.tc.xinjiang.model.OrderMailTrackModel;

public class ReturnTsFragment extends BaseFragment {
	
	private OrderMailTrackModel model;
	
	/**
	 * Must be called before init, which hands the model to the adapter.
	 */
	public void setModel(OrderMailTrackModel model) {
		this.model = model;
	}

	@Override
	public int settingViewById() {
		return R.layout.fragment_return;
	}

	@Override
	public int settingTitleTextById() {
		// 0 is not a valid resource id, so no title string is supplied.
		return 0;
	}

	@Override
	public void init() {
		RecyclerView rv = getMainView().findViewById(R.id.rv_return);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
		rv.setLayoutManager(layoutManager);
		MailTrackAdapter adapter = new MailTrackAdapter(getContext(), model, 3);
		rv.setAdapter(adapter);
	}

	@Override
	public void close() {
		
	}

}
