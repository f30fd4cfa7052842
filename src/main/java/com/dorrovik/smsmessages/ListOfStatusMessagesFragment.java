/*
 * Shows the SMS categories as a fourteen-group expandable list and opens MessagesActivity when a
 * category is picked. prepareListData builds the group titles and, keyed by each title, their
 * child lists. The child-click handler turns the clicked group and child into a numeric category
 * id and stores it in the static listpos, which MessagesListFragment.getData later reads to query
 * the database. A shared click counter in Splash and a local expand/collapse counter decide when
 * an interstitial ad is requested, and onReceiveAd shows it once it arrives.
 */
package com.dorrovik.smsmessages;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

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

public class ListOfStatusMessagesFragment extends Fragment implements
		AdListener {
	/**
	 * Adapter built from listDataHeader and listDataChild; both must be filled by prepareListData
	 * before it is created.
	 */
	ExpandableListAdapter listAdapter;
	ExpandableListView expListView;
	List<String> listDataHeader;
	HashMap<String, List<String>> listDataChild;
	private static final String NAME = "name";
	private static final String MSG = "msg";
	private static final String NO = "no";
	private static final String TYPE = "type";
	private static final String ICON = "icon";
	ListView listview;
	Cursor c;
	String name, mobile, mobileno, operator, operatorVal, state, stateVal;
	List<Contact> contacts;
	DatabaseHandler db;
	TextView info;
	/**
	 * Starts at 5 so the third expand or collapse brings it to 8, the only value that requests an
	 * ad.
	 */
	int listclick = 5;
	static int clickpos;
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
	Integer[] icons = { R.drawable.icon };
	/**
	 * Category id chosen on the last child click, kept static so another fragment can read it
	 * after this one's activity starts MessagesActivity; it stays null until a child is clicked.
	 */
	static String listpos;
	ArrayList<HashMap<String, String>> DetailsList = new ArrayList<HashMap<String, String>>();
	private InterstitialAd interstitial;
	AdRequest adRequest;

	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {

		getArguments().getInt("position");
		context = getActivity().getApplicationContext();

		// Inflate the layout for this fragment
		final View v = inflater.inflate(R.layout.expandable_list, container,
				false);

		// The ad listener is this fragment, so the load result comes back through onReceiveAd or
		// onFailedToReceiveAd below.
		interstitial = new InterstitialAd(getActivity(),
				"5d35ec5bd0874c39");
		adRequest = new AdRequest();
		interstitial.setAdListener(this);

		// Splash.listItemClick grows by one per child click, so after three picks the next
		// creation of this view loads an ad and restarts the count.
		if (Splash.listItemClick == 3) {
			interstitial.loadAd(adRequest);
			Splash.listItemClick = 0;
		}

		// get the listview
		expListView = v.findViewById(R.id.lvExp);

		// preparing list data
		prepareListData();

		listAdapter = new ExpandableListAdapter(context, listDataHeader,
				listDataChild);

		// setting list adapter
		expListView.setAdapter(listAdapter);
		expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Returning false lets the list handle the click itself, so groups still expand
				// and collapse.
				return false;
			}
		});

		expListView
				.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
					@Override
					public void onGroupExpand(int groupPosition) {
						listclick++;

						// Exact match, so an ad is requested once per view: from 5, the third
						// expand or collapse reaches 8, and the larger values after it never match
						// again.
						if (listclick == 8) {
							interstitial.loadAd(adRequest);
							Splash.listItemClick = 0;
						}
					}
				});

		expListView
				.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
					@Override
					public void onGroupCollapse(int groupPosition) {
						// Collapses share the expand counter, so expanding and collapsing one
						// group counts as two steps toward 8.
						listclick++;
						if (listclick == 8) {
							interstitial.loadAd(adRequest);
							Splash.listItemClick = 0;
						}
					}
				});

		// Listview on child click listener
		expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {

				Splash.listItemClick++;

				// Map the clicked group/child to the message category id
				if (groupPosition == 0) {

					// Festival children 0 to 13 map to ids 1 to 14; children 14 to 16 add 2
					// instead, so Raksha Bandhan at child 14 becomes id 16 and Vishu at 16 becomes
					// 18.
					if (childPosition >= 0 && childPosition <= 13) {
						listpos = String.valueOf(childPosition + 1);
					} else if (childPosition >= 14 && childPosition <= 16) {
						listpos = String.valueOf(childPosition + 2);
					}

				} else if (groupPosition == 1) {
					// Occasions children 0 to 10 map to ids 32 to 42, e.g. Birthday at child 1
					// gives 33.
					listpos = String.valueOf(childPosition + 32);
				} else if (groupPosition == 2) {
					// Seasons children 0 to 4 map to ids 24 to 28.
					listpos = String.valueOf(childPosition + 24);
				} else if (groupPosition == 3) {
					// Language children 0 to 3 map to ids 43 to 46.
					listpos = String.valueOf(childPosition + 43);
				} else if (groupPosition == 4) {
					// Greetings children 0 to 4 map to ids 51 to 55.
					listpos = String.valueOf(childPosition + 51);
				} else if (groupPosition == 5) {
					// Love has three children with unrelated ids (56, 29, 23), so each is matched
					// one by one.
					if (childPosition == 0) {
						listpos = String.valueOf(56);
					}
					if (childPosition == 1) {
						listpos = String.valueOf(29);
					}
					if (childPosition == 2) {
						listpos = String.valueOf(23);
					}

				} else if (groupPosition == 6) {

					if (childPosition == 0) {
						listpos = String.valueOf(47);
					}
					if (childPosition == 1) {
						listpos = String.valueOf(48);
					}
				} else if (groupPosition == 7) {
					if (childPosition == 0) {
						listpos = String.valueOf(49);
					}
					if (childPosition == 1) {
						listpos = String.valueOf(50);
					}
				} else if (groupPosition == 8) {

					// Groups 8 to 13 each have a single child, so the group alone picks the id.
					listpos = String.valueOf(19);
				} else if (groupPosition == 9) {

					listpos = String.valueOf(20);
				} else if (groupPosition == 10) {

					listpos = String.valueOf(21);
				} else if (groupPosition == 11) {

					listpos = String.valueOf(22);
				} else if (groupPosition == 12) {

					listpos = String.valueOf(30);
				} else if (groupPosition == 13) {

					listpos = String.valueOf(31);
				}

				// listpos is set before this launch, so the next screen can read the id from the
				// static field.
				Intent intent = new Intent(getActivity().getBaseContext(),
						MessagesActivity.class);
				getActivity().startActivity(intent);

				return false;
			}
		});

		return v;
	}

	@Override
	public void onDismissScreen(Ad arg0) {
	}

	@Override
	public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode error) {
		// Failures are only logged; no retry is made.
		Log.d("Interstial Ad Fail", "onFailedToReceiveAd (" + error + ")");
	}

	@Override
	public void onLeaveApplication(Ad arg0) {
	}

	@Override
	public void onPresentScreen(Ad arg0) {
	}

	@Override
	public void onReceiveAd(Ad ad) {
		Log.d("OK", "Received ad");
		// Shows the ad as soon as it has loaded, and only if it is this fragment's own
		// interstitial.
		if (ad == interstitial) {
			interstitial.show();
		}
	}

	/*
	 * Preparing the list data
	 */
	private void prepareListData() {
		// Fresh collections on each call, so rebuilding the view does not add a second copy of the
		// headers.
		listDataHeader = new ArrayList<String>();
		listDataChild = new HashMap<String, List<String>>();

		// Adding header data
		listDataHeader.add("Festival SMS");
		listDataHeader.add("Occasions SMS");
		listDataHeader.add("Seasons SMS");
		listDataHeader.add("Language SMS");
		listDataHeader.add("Greetings SMS");
		listDataHeader.add("Love SMS");
		listDataHeader.add("Friendship SMS");
		listDataHeader.add("Jokes SMS");
		listDataHeader.add("April fool SMS");
		listDataHeader.add("Funny sms");
		listDataHeader.add("General SMS");
		listDataHeader.add("Graphical SMS");
		listDataHeader.add("Student & Exam SMS");
		listDataHeader.add("Spicy & Naughty SMS");

		// Adding child data
		List<String> festival = new ArrayList<String>();
		festival.add("Christmas SMS");
		festival.add("Dhanteras SMS");
		festival.add("Diwali SMS");
		festival.add("Dussehra/ Vijayadashmi SMS");
		festival.add("Easter SMS");
		festival.add("Eid SMS");
		festival.add("Good Friday SMS");
		festival.add("Gudipadwa SMS");
		festival.add("Holi SMS");
		festival.add("Janmashtami SMS");
		festival.add("Lohri SMS");
		festival.add("Maha-Shivratri SMS");
		festival.add("Misclaneous festivals SMS");
		festival.add("Navratri SMS");
		festival.add("Raksha Bandhan SMS");
		festival.add("Sankrant/ Pongal SMS");
		festival.add("Vishu SMS");

		// Adding child data
		List<String> Occasions = new ArrayList<String>();
		Occasions.add("Anniversary SMS");
		Occasions.add("Birthday SMS");
		Occasions.add("Children Day SMS");
		Occasions.add("Friendship Day SMS");
		Occasions.add("Happy New Year SMS");
		Occasions.add("Independence Day SMS");
		Occasions.add("Mothers Day SMS");
		Occasions.add("Republic/ Patriotic SMS");
		Occasions.add("Teachers Day SMS");
		Occasions.add("Valentines Day SMS");
		Occasions.add("Women Day SMS");

		// Adding child data
		List<String> Seasons = new ArrayList<String>();
		Seasons.add("Autumn SMS");
		Seasons.add("Monsoon/ Raining SMS");
		Seasons.add("SPRING SEASON SMS");
		Seasons.add("SUMMER SEASON SMS");
		Seasons.add("Winter SMS");

		// Adding child data
		List<String> language = new ArrayList<String>();
		language.add("Gujrati SMS");
		language.add("Marathi SMS");
		language.add("Punjabi SMS");
		language.add("Rajasthani SMS");

		// Adding child data
		List<String> greetings = new ArrayList<String>();
		greetings.add("Best Wishes SMS");
		greetings.add("Good Morning SMS");
		greetings.add("Good Night SMS");
		greetings.add("Greetings SMS");
		greetings.add("Thanks Giving SMS");

		// Adding child data
		List<String> love = new ArrayList<String>();
		love.add("Love SMS");
		love.add("Miss you SMS");
		love.add("Sorry SMS");

		// Adding child data
		List<String> friendship = new ArrayList<String>();
		friendship.add("Friendship SMS");
		friendship.add("Good Friends SMS");

		// Adding child data
		List<String> jokes = new ArrayList<String>();
		jokes.add("English SMS");
		jokes.add("Hindi SMS");

		// Adding child data
		List<String> april = new ArrayList<String>();
		april.add("April fool SMS");

		// Adding child data
		List<String> funny = new ArrayList<String>();
		funny.add("Funny sms");

		// Adding child data
		List<String> general = new ArrayList<String>();
		general.add("General SMS");

		// Adding child data
		List<String> graphical = new ArrayList<String>();
		graphical.add("Graphical SMS");

		// Adding child data
		List<String> exam = new ArrayList<String>();
		exam.add("Student & Exam SMS");

		// Adding child data
		List<String> spicy = new ArrayList<String>();
		spicy.add("Spicy & Naughty SMS");

		// Children are keyed by header text rather than position, so every header must be distinct
		// or a later put would replace an earlier group's children.
		listDataChild.put(listDataHeader.get(0), festival); // Header, Child data
		listDataChild.put(listDataHeader.get(1), Occasions);
		listDataChild.put(listDataHeader.get(2), Seasons);
		listDataChild.put(listDataHeader.get(3), language);
		listDataChild.put(listDataHeader.get(4), greetings);
		listDataChild.put(listDataHeader.get(5), love);
		listDataChild.put(listDataHeader.get(6), friendship);
		listDataChild.put(listDataHeader.get(7), jokes);
		listDataChild.put(listDataHeader.get(8), april);
		listDataChild.put(listDataHeader.get(9), funny);
		listDataChild.put(listDataHeader.get(10), general);
		listDataChild.put(listDataHeader.get(11), graphical);
		listDataChild.put(listDataHeader.get(12), exam);
		listDataChild.put(listDataHeader.get(13), spicy);

	}

}
