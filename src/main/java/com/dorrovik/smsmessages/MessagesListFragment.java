/*
 * Lists the messages of the category whose id ListOfStatusMessagesFragment.listpos holds, and
 * opens SingleMessageActivity when one is tapped. getCallDetails shows a blocking progress dialog,
 * refills the static DetailsList from DatabaseHandler.getMsgsVal off the UI thread, then binds it
 * to CustomListAdapter or shows a toast if nothing was found. The tapped row's index is kept in
 * the static listpos, not passed in the Intent. Interstitial ads follow the same
 * Splash.listItemClick rule as the category list.
 */
package com.dorrovik.smsmessages;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrovik.smsmessages.database.Contact;
import com.dorrovik.smsmessages.database.DatabaseHandler;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MessagesListFragment extends Fragment implements AdListener {
	Cursor c;
	String name, mobile, mobileno, operator, operatorVal, state, stateVal;
	List<Contact> contacts;
	DatabaseHandler db;
	TextView info;
	ProgressDialog Dialog;
	Cursor phones;
	boolean first;
	LayoutInflater inflater;
	public Context context;
	AssetManager assetManager;
	InputStream is;
	static int subpress = 2;
	int backClick;
	Boolean exception = false;
	Boolean invalidmobile = false;
	Boolean valid = true;
	int operatoricon = 0;
	Integer[] icons = { R.drawable.ic_action_email };
	private static final String NAME = "name";
	private static final String MSG = "msg";
	private static final String NO = "no";
	private static final String ICON = "icon";
	/**
	 * Static, so rows from one load persist until the next doInBackground clears them; the adapter
	 * reads from this same list.
	 */
	static ArrayList<HashMap<String, String>> DetailsList = new ArrayList<HashMap<String, String>>();
	/**
	 * Index of the last tapped row, set just before SingleMessageActivity starts.
	 */
	static int listpos;
	String[] msgOptions = { "Amazing Status", "Angry  Status", "Clever  Status",
			"Birthday Status" };

	ListView listview;
	private InterstitialAd interstitial;
	AdRequest adRequest;

	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {

		getArguments().getInt("position");

		context = getActivity().getApplicationContext();
		// Inflate the layout for this fragment
		final View v = inflater
				.inflate(R.layout.listofmessagetypes, container,
						false);

		interstitial = new InterstitialAd(getActivity(),
				"5d35ec5bd0874c39");
		adRequest = new AdRequest();
		interstitial.setAdListener(this);

		// Every third message tap, counted in Splash.listItemClick, makes the next created view
		// load an ad and resets the count.
		if (Splash.listItemClick == 3) {
			interstitial.loadAd(adRequest);
			Splash.listItemClick = 0;
		}

		listview = v.findViewById(R.id.log_list);

		// Load List
		new getCallDetails().execute();

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				listview.getItemAtPosition(position);
				Splash.listItemClick++;
				listpos = position;
				Intent intent = new Intent(getActivity().getBaseContext(),
						SingleMessageActivity.class);
				getActivity().startActivity(intent);

			}
		});
		return v;
	}

	/*
	 * Reads the messages of the selected category from the database and shows
	 * them in the list
	 */
	private class getCallDetails extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before the background work; not cancelable, so the user waits
			// until onPostExecute dismisses it.
			Dialog = new ProgressDialog(getActivity());
			Dialog.setCancelable(false);
			Dialog.setMessage("Please wait...");
			Dialog.show();
		}

		@Override
		protected String doInBackground(String... urls) {
			// Clearing first keeps a repeat load from appending to the previous category's rows.
			DetailsList.clear();
			getData();
			return mobile;
		}

		@Override
		protected void onPostExecute(final String result) {
			// Close progress dialog
			if (Dialog.isShowing())
				Dialog.dismiss();

			// An empty result, whether the category has no messages or the query found none, ends
			// in the toast rather than an empty list.
			if (DetailsList.size() > 0) {
				try {
					listview.setAdapter(new CustomListAdapter(context,
							DetailsList));
				} catch (Exception e) {
					Toast.makeText(getActivity(), "No Messages found.",
							Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(getActivity(), "No Messages found.",
						Toast.LENGTH_LONG).show();
			}
		}
	}

	public class CustomListAdapter extends BaseAdapter {
		private ArrayList<HashMap<String, Object>> listData;
		private LayoutInflater layoutInflater;

		public CustomListAdapter(Context context,
				ArrayList listData) {
			this.listData = listData;
			layoutInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return listData.size();
		}

		@Override
		public Object getItem(int position) {
			return listData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			// Inflates a row only when none is recycled, and caches its TextView in a ViewHolder
			// tag so reused rows skip findViewById.
			if (convertView == null) {
				convertView = layoutInflater.inflate(R.layout.msgs_list_item,
						null);
				holder = new ViewHolder();
				holder.msg = convertView.findViewById(R.id.msg);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			try {
				// Text comes from the static DetailsList, the same object passed as listData,
				// keyed by MSG.
				holder.msg.setText(DetailsList.get(position).get(MSG)
						.toString());
			} catch (Exception e) {

			}
			return convertView;
		}

		class ViewHolder {
			TextView msg;
		}
	}

	private void getData() {

		// Reading the messages of the selected category
		db = new DatabaseHandler(context);
		// The category id comes from the other fragment's static field, so it is whatever was
		// clicked there last.
		contacts = db.getMsgsVal(ListOfStatusMessagesFragment.listpos);

		if (contacts.size() > 0) {

			for (Contact cn : contacts) {
				// One map per message holding only its text under MSG, the key getView reads back.
				HashMap<String, String> map = new HashMap<String, String>();
				map.put(MSG, cn.getMsg());

				DetailsList.add(map);
			}

		}

	}

	public void onDismissScreen(Ad arg0) {
	}

	public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode error) {
		Log.d("Interstial Ad Fail", "onFailedToReceiveAd (" + error + ")");
	}

	public void onLeaveApplication(Ad arg0) {
	}

	public void onPresentScreen(Ad arg0) {
	}

	public void onReceiveAd(Ad ad) {
		Log.d("OK", "Received ad");
		// The ad is shown on arrival, and only when it is this fragment's own interstitial.
		if (ad == interstitial) {
			interstitial.show();
		}

	}

}
