/*
 * Shows the detail page for one real-estate listing: onCreateView builds the tabbed layout, shows
 * a spinning progress image and starts a listing request for the id passed under the "realestate"
 * argument. populateDetails fills the view from a PropertyDetail: name, location, price or auction
 * state, area, energy certificate, rent prices, description, map, agent contacts and photo
 * gallery. It then sets loaded and invalidates the options menu so that the favorite and share
 * actions appear. The favorite action toggles between addFavorite and removeFavorite through a
 * FavoriteProvider, which blocks new taps until its current operation has finished. Click
 * handling, tab animation and result delivery are passed to small helper classes that each receive
 * this fragment.
 */
package com.norroro.casasapo.Fragments;

import android.app.Fragment;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TableRow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.norroro.auction.data.DateValue;
import com.norroro.auction.data.FavoriteProperty;
import com.norroro.auction.data.Location;
import com.norroro.auction.data.Photo;
import com.norroro.auction.data.PropertyDetail;
import com.norroro.casasapo.Components.LoadingDrawable;
import com.norroro.casasapo.FavoriteProvider;
import com.norroro.casasapo.ListingRequests;
import com.norroro.casasapo.R;
import com.norroro.casasapo.ShareActionProvider;
import com.norroro.casasapo.adapters.ImageFlowAdapter;
import com.norroro.database.model.PriceRange;
import com.norroro.util.AppFormatUtils;
import com.norroro.util.PreferenceHelper;
import app.store.FavoriteDeleteTask;
import app.store.RecordLoadTask;
import app.store.RecordRequest;
import app.util.ErrorLogger;
import app.util.ErrorType;
import app.util.TagExtractor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.taptwo.android.widget.ViewFlow;

/**
 * Uses the platform android.app.Fragment, so the host must use the platform fragment manager, and
 * it must be an ActionBarActivity because onCreate, onPrepareOptionsMenu and onDetach cast it.
 */
public class DetailFragment extends Fragment {
	/**
	 * The listing used by the favorite actions and checked by onPrepareOptionsMenu; addFavorite
	 * and removeFavorite dereference it, so it must be set before either runs.
	 */
	PropertyDetail property;
	byte[] imageBytes;
	DetailCloseListener listener;
	/**
	 * Becomes true only at the end of populateDetails; onPrepareOptionsMenu uses it to keep the
	 * favorite and share items hidden until details are shown.
	 */
	private boolean loaded=false;
	/**
	 * Holds the animated loading drawable until populateDetails clears it.
	 */
	private ImageView progressImage;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View rootView=inflater.inflate(R.layout.fragment_detail,container, false);
		progressImage=(ImageView)rootView.findViewById(R.id.progress);
		// start() is called before the drawable is attached so it is already animating when first
		// drawn.
		LoadingDrawable d = new LoadingDrawable(0xFF7DBDFF, 20);
        d.start();
        
        progressImage.setImageDrawable(d);

		TabHost tabHost=(TabHost)rootView.findViewById(R.id.tabHost);
		// setup() must run before any tab is added when the TabHost is found in a layout rather
		// than hosted by a TabActivity.
		tabHost.setup();
		// visita
		TabHost.TabSpec tabVisitSpec=tabHost.newTabSpec(getString(R.string.tabvisita));
		tabVisitSpec.setContent(R.id.tabVisita);
		
		tabVisitSpec.setIndicator(getString(R.string.tabvisita));
		
		tabHost.addTab(tabVisitSpec);
		
		// informao meia valia
		TabHost.TabSpec tabInfoSpec=tabHost.newTabSpec(getString(R.string.tabInformacao));
		tabInfoSpec.setContent(R.id.tabInformacao);
		tabInfoSpec.setIndicator(getString(R.string.tabInformacao));
		tabHost.addTab(tabInfoSpec);
		
		// The 200 ms delay lets the tab contents finish layout before the prefill runs.
		tabHost.postDelayed(new FormPrefillRunnable(this,tabHost),200);
		
		
		// Paints every tab title grey first; the lines below then repaint only the selected tab
		// black, and TabChangeAnimator receives the host so it can follow later tab changes.
		for(int i=0;i<tabHost.getTabWidget().getChildCount();i++)
		{
		    TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title); //Unselected Tabs
		    tv.setTextColor(Color.parseColor("#C0C0C0"));
		    
		}
		
		TextView tv = (TextView) tabHost.getCurrentTabView().findViewById(android.R.id.title); //for Selected Tab
		tv.setTextColor(Color.parseColor("#000000"));
		
		tabHost.setOnTabChangedListener(new TabChangeAnimator(this,tabHost) );
		
		// If there are no arguments or no "realestate" key, the request is still made, with an
		// empty id.
		String imdId="";
		if(getArguments() != null && getArguments().containsKey("realestate"))
		{
			imdId=getArguments().get("realestate").toString();
		}
		// The callback receives rootView, because the details have to be drawn into this view
		// after the asynchronous result arrives.
		ListingRequests.requestSuggestions(this.getActivity(), imdId, new PropertyLoadCallback(this, rootView));
		return rootView;
	}

	/**
	 * Final and package-private so helper classes in this package can call it with the fragment's
	 * root view. Each field falls back to a "not available" text or hides its row when the value
	 * is zero, empty or null. At the end it fades in the details and turns on the menu.
	 */
	final void populateDetails(View rootView, PropertyDetail result)
	{
		String language=AppFormatUtils.getLanguageCode(getActivity());
		TextView name=(TextView)rootView.findViewById(R.id.txtPropertyName);
		// A typology id of 0 means the name is the property type alone; otherwise the typology tag
		// is appended after a space.
		if(result.getTypology().getId()!=0)
			name.setText(TagExtractor.extractTag(result.getPropertyType().getName(), language)+" "+TagExtractor.extractTag(result.getTypology().getName(), language));
		else
			name.setText(TagExtractor.extractTag(result.getPropertyType().getName(), language));
		
		TextView location=(TextView)rootView.findViewById(R.id.txtPropertyLocation);
		location.setText(formatLocation(result.getLocation()));
		
		TextView price=(TextView)rootView.findViewById(R.id.txtPropertyPrice);

		// Without auction data the normal price text is shown, with price_notavailable as the
		// fallback. With auction data the plain price, client view and sale/rent label are hidden
		// and the auction panel is shown instead.
		if(result.getAuctionDetail()==null)
		{
			price.setText(result.getPriceText(getActivity(),getString(R.string.price_notavailable)));
		}
		else
		{
			price.setVisibility(View.GONE);
			rootView.findViewById(R.id.viewClient).setVisibility(View.GONE);
			rootView.findViewById(R.id.txtVendaArrendamento).setVisibility(View.GONE);
			rootView.findViewById(R.id.displayAuction).setVisibility(View.VISIBLE);
			TextView nextBid=(TextView)rootView.findViewById(R.id.txtNextBid);
			// Each "%P" placeholder in the string resource is replaced with the formatted amount,
			// using the stored currencySymbol preference and falling back to the euro sign.
			nextBid.setText(getString(R.string.nextBid).replace("%P", AppFormatUtils.formatPrice(
					result.getAuctionDetail().getNextBid(),
					com.norroro.util.PreferenceHelper.getPreference(getActivity(), "currencySymbol", "\u20ac")
					)));
			
			TextView priceDescription=(TextView)rootView.findViewById(R.id.txtPriceDescription);
			priceDescription.setText(result.getPriceLabel()+": "+AppFormatUtils.formatPrice(result.getAuctionDetail().getBasePrice(), PreferenceHelper.getPreference(getActivity(), "currencySymbol", "\u20ac")));
			
			TextView buyNow=(TextView)rootView.findViewById(R.id.txtBuyNow);
			// A buy-now price of 0 or less hides the line instead of showing a zero amount.
			if(result.getAuctionDetail().getBuyNowPrice()>0)
			{
				buyNow.setText(getString(R.string.buyNow).replace("%P", AppFormatUtils.formatPrice(result.getAuctionDetail().getBuyNowPrice(), 
						PreferenceHelper.getPreference(getActivity(), "currencySymbol", "\u20ac"))));
			}
			else
			{
				buyNow.setVisibility(View.GONE);
			}
			
			TextView marketPrice=(TextView)rootView.findViewById(R.id.txtMarkerPrice);
			
			if(result.getMarketPrice()>0)
				marketPrice.setText(getString(R.string.marketPrice).replace("%P", 
						AppFormatUtils.formatPrice(result.getMarketPrice(), com.norroro.util.PreferenceHelper.getPreference(getActivity(), "currencySymbol", "\u20ac"))));
			else
				marketPrice.setVisibility(View.GONE);
			
			
			// The checks below run in order and the first match wins: ends later today, already
			// ended, not yet started, running. If none of them matches, for example when a start
			// date is exactly now, the end-date and bid views keep their layout text.
			SimpleDateFormat df=new SimpleDateFormat("dd MMM yyyy");
			// check if auction ends later today
			if(DateUtils.isToday(result.getAuctionDetail().getEndDate().getTimeInMillis())
					&& result.getAuctionDetail().getEndDate().after(Calendar.getInstance()))
			{
				TextView endDate=(TextView)rootView.findViewById(R.id.txtAuctionEndDate);
				endDate.setText(getString(R.string.auctionEndsToday));
				TextView bids=(TextView)rootView.findViewById(R.id.txtBids);
				bids.setText(getString(R.string.numberOfBids).replace("%P", ""+result.getAuctionDetail().getBidCount()));
			}
			// check if auction ended already
			else if(result.getAuctionDetail().getEndDate().before(Calendar.getInstance()))
			{
				TextView endDate=(TextView)rootView.findViewById(R.id.txtAuctionEndDate);
				endDate.setText(getString(R.string.auctionEndDate).replace("%P",df.format(result.getAuctionDetail().getEndDate().getTime())));
				endDate.setTextColor(getResources().getColor(R.color.red_element));
				rootView.findViewById(R.id.txtBids).setVisibility(View.GONE);
			}
			// check if auction has yet to start
			else if(result.getAuctionDetail().getStartDate().after(Calendar.getInstance()))
			{
				TextView endDate=(TextView)rootView.findViewById(R.id.txtAuctionEndDate);
				endDate.setText(getString(R.string.auctionStartDate).replace("%P", df.format(result.getAuctionDetail().getStartDate().getTime())));
				rootView.findViewById(R.id.txtBids).setVisibility(View.GONE);
			}
			//auction has started and not ended
			else if(result.getAuctionDetail().getStartDate().before(Calendar.getInstance())
					&& result.getAuctionDetail().getEndDate().after(Calendar.getInstance()))
			{
				TextView endDate=(TextView)rootView.findViewById(R.id.txtAuctionEndDate);
				// Integer division rounds down to whole days: 2.5 days left gives 2, and less than
				// one day gives 0.
				long daysToEnd=(result.getAuctionDetail().getEndDate().getTimeInMillis()-Calendar.getInstance().getTimeInMillis())/DateUtils.DAY_IN_MILLIS;
				endDate.setText(getString(R.string.auctionEndDays).replace("%P", ""+daysToEnd));
				TextView bids=(TextView)rootView.findViewById(R.id.txtBids);
				bids.setText(getString(R.string.numberOfBids).replace("%P", ""+result.getAuctionDetail().getBidCount()));
			}
			
			// A step with an empty name leaves the step view untouched.
			if(result.getStep()!=null && !result.getStep().getName().equals(""))
			{
				
				
				String stepDescription=TagExtractor.extractTag(result.getStep().getName(),language);
				TextView onSaleText=(TextView)rootView.findViewById(R.id.txtStep);
				// Text shrinks by 6 per character beyond 4, down to 10: 4 characters give 70, 10
				// give 34, 14 or more give 10.
				int textSize=Math.max(10, 70-(6*(stepDescription.length()-4)));
				onSaleText.setTextSize(textSize);
				onSaleText.setText(stepDescription);
				// Ids 3 and 6 use the red_soldout colour and 5 uses yellow_reserved; every other
				// id keeps the view's default colour.
				if(result.getStep().getId()==3
						|| result.getStep().getId()==6)
					onSaleText.setTextColor(getActivity().getResources().getColor(R.color.red_soldout));
				else if(result.getStep().getId()==5)
					onSaleText.setTextColor(getActivity().getResources().getColor(R.color.yellow_reserved));
			}
		}
		
		// Only the first business entry is shown. In auction mode this view was hidden above, so
		// the text is set there but not visible.
		if(result.getBusinesses().size()>0)
		{
			TextView vendaFast=(TextView)rootView.findViewById(R.id.txtVendaArrendamento);
			
			vendaFast.setText(TagExtractor.extractTag(result.getBusinesses().get(0).getNameMLS(),language));
		}
		rootView.findViewById(R.id.button).setOnClickListener(new VisitRequestClickListener(this, rootView, result));
		
		
		rootView.findViewById(R.id.button2).setOnClickListener(new InfoRequestClickListener(this, rootView, result));
		
		
		TextView estado=(TextView)rootView.findViewById(R.id.txtEstado);
		// A null status or a status id of 0 both count as unknown.
		if(result.getStatus()==null || result.getStatus().getId()==0)
			estado.setText(getString(R.string.notavaliable));
		else
			estado.setText(TagExtractor.extractTag(result.getStatus().getName(), language));
		
		TextView areaUtil=(TextView)rootView.findViewById(R.id.txtAreaUtil);
		// Each area is printed as its number followed by " m2", for example 120 gives "120 m2"; 0
		// means not available.
		if(result.getArea().getUsefulArea()==0)
			areaUtil.setText(getString(R.string.notavaliable));
		else
			areaUtil.setText(result.getArea().getUsefulArea()+" m2");
		
		
		// discount
		TextView discount=(TextView)rootView.findViewById(R.id.txtDiscount);
		// A discount of 15 shows as "-15%"; 0 or less hides the view.
		if(result.getDiscount()>0)
		discount.setText("-"+result.getDiscount()+"%");
		else
			discount.setVisibility(View.GONE);
		
		TextView areaTerreno=(TextView)rootView.findViewById(R.id.txtAreaTerreno);
		if(result.getArea().getLandArea()==0)
			areaTerreno.setText(getString(R.string.notavaliable));
		else
			areaTerreno.setText(result.getArea().getLandArea()+" m2");
		
		TextView areaBruta=(TextView)rootView.findViewById(R.id.txtAreaBruta);
		if(result.getArea().getGrossArea()==0)
			areaBruta.setText(getString(R.string.notavaliable));
		else
			areaBruta.setText(result.getArea().getGrossArea()+" m2");
		
		TextView anoConstru=(TextView)rootView.findViewById(R.id.txtAnoConstrucao);
		if(!(result.getConstructionYear()==0))
			anoConstru.setText(result.getConstructionYear()+"");
		else
			anoConstru.setText(getString(R.string.notavaliable));
		
		TextView ref=(TextView)rootView.findViewById(R.id.txtReferencia);
		// getReference() must not return null, because equals is called on it directly.
		if(result.getReference().equals(""))
			ref.setText(getString(R.string.notavaliable));
		else
			ref.setText(result.getReference());
		
		ImageView energy=(ImageView)rootView.findViewById(R.id.imgEnerg);
		// The energy row is hidden for a missing certificate, an empty one, or one whose text is
		// "ISENTO"; in every other case the icon is looked up from the certificate text.
		if(result.getEnergyCertificate()==null
				|| result.getEnergyCertificate().toString().equals("") 
				|| result.getEnergyCertificate().toString().equals("ISENTO"))
		{
			TableRow row=(TableRow)rootView.findViewById(R.id.rowEnergia);
			row.setVisibility(View.GONE);
		}
		else
		energy.setImageDrawable(energyIcon(result.getEnergyCertificate()));
		
		TextView expira=(TextView)rootView.findViewById(R.id.txtExpira);
		
		// The expiry row is hidden on its own whenever the certificate or its date is missing,
		// even if the icon row is shown; the date is formatted in the default locale.
		if(result.getEnergyCertificate()==null|| result.getEnergyCertificate().getDate()==null)
		{
			TableRow row=(TableRow)rootView.findViewById(R.id.rowExpira);
			row.setVisibility(View.GONE);
		}
		else
		expira.setText(new SimpleDateFormat("dd MMM yyyy").format(result.getEnergyCertificate().getDate().getTime()));
		
		// rental prices
		if(result.getRentPrices()==null || result.getRentPrices().isEmpty())
			rootView.findViewById(R.id.layoutPrices).setVisibility(View.GONE);
		else
		{
			// Each period id 1 to 5 reveals its own row; any other id is ignored. If two ranges
			// share an id, the later one overwrites the earlier text.
			for(PriceRange range:result.getRentPrices())
			{
				// Ranges without a period cannot be placed in a row, so they are skipped.
				if(range.getPeriod()==null)
					continue;
				
				if(range.getPeriod().getId()==1)
				{
					rootView.findViewById(R.id.rowdia).setVisibility(View.VISIBLE);
					((TextView)rootView.findViewById(R.id.txtRentDia)).setText(TagExtractor.extractTag(range.getPeriod().getName(), language));
					// If either bound is 0, the row shows the price_notavailable text instead of a
					// range.
					if(range.getMinPrice()==0 || range.getMaxPrice()==0)
						((TextView)rootView.findViewById(R.id.txtDiaPrices)).setText(getString(R.string.price_notavailable));
					else
					((TextView)rootView.findViewById(R.id.txtDiaPrices)).setText(range.formatRange(getActivity()));
				}
				else if(range.getPeriod().getId()==5)
				{
					rootView.findViewById(R.id.rowFdSemana).setVisibility(View.VISIBLE);
					((TextView)rootView.findViewById(R.id.txtRentFdSemana)).setText(TagExtractor.extractTag(range.getPeriod().getName(), language));
					if(range.getMinPrice()==0 || range.getMaxPrice()==0)
						((TextView)rootView.findViewById(R.id.txtFdSPrice)).setText(getString(R.string.price_notavailable));
					else
					((TextView)rootView.findViewById(R.id.txtFdSPrice)).setText(range.formatRange(getActivity()));
				}
				else if(range.getPeriod().getId()==2)
				{
					rootView.findViewById(R.id.rowSemana).setVisibility(View.VISIBLE);
					((TextView)rootView.findViewById(R.id.txtRentSemana)).setText(TagExtractor.extractTag(range.getPeriod().getName(), language));
					if(range.getMinPrice()==0 || range.getMaxPrice()==0)
						((TextView)rootView.findViewById(R.id.txtSemanaPrices)).setText(getString(R.string.price_notavailable));
					else
					((TextView)rootView.findViewById(R.id.txtSemanaPrices)).setText(range.formatRange(getActivity()));
				}
				else if(range.getPeriod().getId()==3)
				{
					rootView.findViewById(R.id.rowQuinzena).setVisibility(View.VISIBLE);
					((TextView)rootView.findViewById(R.id.txtRentQuinzena)).setText(TagExtractor.extractTag(range.getPeriod().getName(), language));
					if(range.getMinPrice()==0 || range.getMaxPrice()==0)
						((TextView)rootView.findViewById(R.id.txtQuinzenaPrices)).setText(getString(R.string.price_notavailable));
					else
					((TextView)rootView.findViewById(R.id.txtQuinzenaPrices)).setText(range.formatRange(getActivity()));
				}
				else if(range.getPeriod().getId()==4)
				{
					rootView.findViewById(R.id.rowRentMes).setVisibility(View.VISIBLE);
					((TextView)rootView.findViewById(R.id.txtRentMes)).setText(TagExtractor.extractTag(range.getPeriod().getName(), language));
					if(range.getMinPrice()==0 || range.getMaxPrice()==0)
						((TextView)rootView.findViewById(R.id.txtMesPrices)).setText(getString(R.string.price_notavailable));
					else
					((TextView)rootView.findViewById(R.id.txtMesPrices)).setText(range.formatRange(getActivity()));
				}
			}
		}
		
		// Both the description and its heading view (textView5) are hidden together when there is
		// no text.
		if(result.getDescription().equals(""))
		{
			rootView.findViewById(R.id.txtPropertyDescription).setVisibility(View.GONE);
			rootView.findViewById(R.id.textView5).setVisibility(View.GONE);
		}
		else
		{
			TextView textDescription=(TextView)rootView.findViewById(R.id.txtPropertyDescription);
			// The description is rendered as HTML, so tags in it become formatting.
			textDescription.setText(Html.fromHtml(result.getDescription()));
		}
			
		/////////////// map
		if(com.google.android.gms.common.GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity())==com.google.android.gms.common.ConnectionResult.SUCCESS)
		{
			// The map is attached only when Google Play services reports SUCCESS, the listing
			// allows a map and a location point is selected. The coordinates are passed as
			// arguments.
			if(result.isMapEnabled()
				&& result.getLocation().getSelection() !=null)
			{
				// attach map
				MapFragment map=new MapFragment();
				Bundle args=new Bundle();
				args.putDouble("latitude",result.getLocation().getSelection().getLatitude());
				args.putDouble("longitude",result.getLocation().getSelection().getLongitude());
				map.setArguments(args);
				
						// Replacing the fragment tagged "mapa" in mapContainer means a second call
						// swaps the map instead of stacking maps; commit runs the transaction
						// later, not right away.
						getActivity().getFragmentManager()
						.beginTransaction()
						.replace(R.id.mapContainer, map,"mapa")
						.commit();
				
				rootView.findViewById(R.id.mapContainer).setVisibility(View.VISIBLE);
			}
		}
		
		
		TextView clientName=(TextView)rootView.findViewById(R.id.txtClientName);
		// From here on each agent field is hidden when there is no client or the field is empty.
		// The website, address, email and phone fields also get a click listener.
		if(result.getClient()==null || result.getClient().getName()==null || result.getClient().getName().equals(""))
			clientName.setVisibility(View.GONE);
		else
			clientName.setText(result.getClient().getName());
		
		TextView clientWebsite=(TextView)rootView.findViewById(R.id.txtClientWebsite);
		// getWebsite() and getAddress() are compared without a null check, so a non-null client
		// has to supply non-null strings.
		if(result.getClient()==null || result.getClient().getWebsite().equals(""))
		{
			rootView.findViewById(R.id.layoutWebsite).setVisibility(View.GONE);
		}
		else
		{
			clientWebsite.setText(result.getClient().getWebsite());
			clientWebsite.setOnClickListener(new ClientWebsiteClickListener(this, result));
		}
		
		
		// Type 0 hides the view. Type 6 uses the clientType_6 string and any other type uses
		// clientType_1, found by name in the app's resources.
		TextView clientType=(TextView)rootView.findViewById(R.id.txtClientType);
		if(result.getClient()==null || result.getClient().getType()==0)
			clientType.setVisibility(View.GONE);
		else
			clientType.setText(
					getString(getResources().getIdentifier("clientType_"+((result.getClient().getType()==6)?6:1),"string", 
							getActivity().getPackageName()))
					);
		TextView clientAddress=(TextView)rootView.findViewById(R.id.txtclientAddress);
		if(result.getClient()==null || result.getClient().getAddress().equals(""))
			clientAddress.setVisibility(View.GONE);
		else
		{
			clientAddress.setText(result.getClient().getAddress());
			clientAddress.setOnClickListener(new NavigateClickListener(this, result));
		}
		
		TextView clientEmail=(TextView)rootView.findViewById(R.id.txtClienteMail);
		if(result.getClient()==null || result.getClient().getEmails()==null || result.getClient().getEmails().isEmpty())
			rootView.findViewById(R.id.layoutEmail).setVisibility(View.GONE);
		else
		{
			// Every entry gets a trailing newline, including the last: ["a","b"] becomes "a\nb\n".
			// The same applies to cell phones and phones below.
			StringBuilder emails=new StringBuilder();
			for(String temp:result.getClient().getEmails())
				emails.append(temp).append("\n");
			clientEmail.setText(emails.toString());
			clientEmail.setOnClickListener(new EmailClickListener(this, result));
		}
		
		TextView clientCell=(TextView)rootView.findViewById(R.id.txtClientCell);
		if(result.getClient()==null || result.getClient().getCellPhones()==null || result.getClient().getCellPhones().isEmpty())
			rootView.findViewById(R.id.layoutCell).setVisibility(View.GONE);
		else
		{
			StringBuilder cell=new StringBuilder();
			for(String temp:result.getClient().getCellPhones())
			
				cell.append(temp).append("\n");
			clientCell.setText(cell.toString());
			clientCell.setOnClickListener(new CellPhoneDialClickListener(this, result));
		}
		
		
		TextView clientPhone=(TextView)rootView.findViewById(R.id.txtClientPhone);
		if(result.getClient()==null || result.getClient().getPhones()==null || result.getClient().getPhones().isEmpty())
			rootView.findViewById(R.id.layoutPhone).setVisibility(View.GONE);
		else
		{
			StringBuilder phone=new StringBuilder();
			for(String temp:result.getClient().getPhones())
				phone.append(temp).append("\n");
			clientPhone.setText(phone.toString());
			clientPhone.setOnClickListener(new DialClickListener(this, result));
		}
		
		// The logo is loaded only for a client with a non-empty logo URL and a type other than 6.
		// It is cached in memory and on disk and fades in over 800 ms.
		ImageView logo=(ImageView)rootView.findViewById(R.id.logoClient);
		if(result.getClient()!=null && !result.getClient().getLogoUrl().equals("") && result.getClient().getType()!=6)
			ImageLoader.getInstance().displayImage(
		           result.getClient().getLogoUrl(),
		           logo,
		           new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.image_placeholder_small)
		        		   .showImageOnFail(R.drawable.noimage_small)
		        		   .cacheInMemory(true).cacheOnDisk(true)
		        		   .displayer(new FadeInBitmapDisplayer(800)).considerExifParams(true).build()
		                    );
		
		ViewFlow viewFlow=(ViewFlow)rootView.findViewById(R.id.detailFlow);
		List<String> photos=new ArrayList<String>();
		// With no photos, one empty URL is added so the gallery still has a single page.
		if(result.getPhotos().isEmpty())
		{
			photos.add("");
		}
		else
		for(Photo photo:result.getPhotos())
		{
			photos.add(photo.getUrl512x384());
		}

		
		// The gallery click listener receives the ViewFlow so it can act on the current page.
		ImageFlowAdapter adapter=new ImageFlowAdapter(getActivity(), 0, photos,false,new GalleryClickListener(this, result, viewFlow));
		rootView.findViewById(R.id.txtVerCasaSapo).setOnClickListener(new WebsiteClickListener(this, result));

		viewFlow.setFlowIndicator((org.taptwo.android.widget.FlowIndicator)rootView.findViewById(R.id.viewflowindic));
		viewFlow.setAdapter(adapter);
		
		// The details are revealed only after every field above has been filled.
		rootView.findViewById(R.id.viewDetails).setVisibility(View.VISIBLE);
		
        AlphaAnimation animation = new AlphaAnimation(0,1); 
        animation.setDuration(1000);
        animation.setInterpolator(new AccelerateInterpolator());
        // Fades the details view's alpha up to 1 over one second.
        rootView.findViewById(R.id.viewDetails).animate().alpha(1).setDuration(1000).start();
        loaded=true;
        // Invalidating the menu calls onPrepareOptionsMenu again, which now sees loaded == true
        // and shows the favorite and share items.
        getActivity().invalidateOptionsMenu();
        progressImage.setImageDrawable(null);
	}
	
	
	/**
	 * Marks a form field as incomplete: it pulses once and gets the incomplete border.
	 */
	@SuppressWarnings("deprecation")
	void highlightIncomplete(TextView field)
	{
		field.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.pulse_fade));
		
		// The original background is saved only on the first call; on later calls the listener is
		// already set, so the incomplete border never replaces the saved background.
		if(field.getOnFocusChangeListener()==null)
		{
			Drawable d=field.getBackground();
			field.setOnFocusChangeListener(new FocusBackgroundListener(this, field,d));
		}
		// setBackground exists only from API 16 (Jelly Bean), so older devices use the deprecated
		// setBackgroundDrawable.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			field.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_incomplete_border));
		else
		field.setBackground(getResources().getDrawable(R.drawable.text_incomplete_border));
		
	}
	
	/**
	 * Maps certificate text to a drawable name: "A+" becomes energy_icon_aplus and "B-" becomes
	 * energy_icon_bminus. Any exception during the lookup is swallowed, so the result can be null.
	 */
	private Drawable energyIcon(DateValue energy)
	{
		Drawable icon=null;
		try
		{
			icon= getResources().getDrawable(getResources().getIdentifier("energy_icon_"+
			     energy.toString()
			    		 .toLowerCase()
			     .replace("+", "plus")
			     .replace("-", "minus"), "drawable", getActivity().getPackageName()));
		}
		catch(Exception ex)
		{
			
		}
		return icon;
		
	}
	
	
	/**
	 * With a town: "T" or "T, N" when a neighbourhood N has a name. Without a town name: the
	 * frequesia label, a space and N if a neighbourhood exists, otherwise an empty string.
	 */
	String formatLocation(Location loc)
	{
		String locationFinal="";
		
		if(loc.getTown()==null||loc.getTown().getName().equals(""))
		{
			if(loc.getNeighborhood()!=null)
			{
				locationFinal=getString(R.string.frequesia)+" "+loc.getNeighborhood().getName();
			}
		}
		else
		{
		locationFinal=loc.getTown().getName();
		if(loc.getNeighborhood()!=null &&
				!loc.getNeighborhood().getName().equals(""))
			locationFinal=locationFinal+", "+loc.getNeighborhood().getName();
		}
		return locationFinal;
	}
	
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clearing first removes any items already in the menu, so only this fragment's items
		// remain.
		menu.clear();
		inflater.inflate(R.menu.propertydetails, menu);
		

	    MenuItem item = menu.findItem(R.id.action_favorite);
	    if(item!=null)
	    {
	        // The favorite item's action provider must be a FavoriteProvider; its callbacks are
	        // wired each time the menu is created.
	        FavoriteProvider provider = (FavoriteProvider)android.support.v4.view.MenuItemCompat.getActionProvider(item);
	        provider.setmCallbacks(new FavoriteToggleCallback(this, provider));
	        
	    }
	    
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Without this call the fragment would get no options-menu callbacks.
		setHasOptionsMenu(true);
		ActionBar actionBar=((ActionBarActivity)getActivity()).getSupportActionBar();
		if(actionBar!=null)
			actionBar.setTitle(getString(R.string.app_name));
	}

	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle presses on the action bar items
	    switch (item.getItemId()) {
	        case R.id.action_favorite:
	            FavoriteProvider provider = (FavoriteProvider)android.support.v4.view.MenuItemCompat.getActionProvider(item);
	        	// A tap while an earlier operation runs is skipped and leaves the state as it is.
	        	if(!provider.isFinished())
	        		break;
	        	// The checked state records whether the listing is currently a favorite: checked
	        	// removes it, unchecked adds it, and the state is then flipped.
	        	if(item.isChecked())
	        	{
	        		removeFavorite(provider);
	        		
	        	}
	        	else
	        	{
	        		addFavorite(provider);
	        		
	        	}
	        	item.setChecked(!item.isChecked());
	
	            break;
	        default:
	            break;
	    }
	    // The event still goes to the superclass, for both the favorite and any other item.
	    return super.onOptionsItemSelected(item);
	}

	/**
	 * Stores the listener given by the host.
	 */
	public void setCallback(DetailCloseListener listener) {
		this.listener = listener;
	}

	/**
	 * Runs again after each invalidateOptionsMenu. Once property is set it starts a favorite
	 * lookup, copies the shown listing name into the action bar title and wires the share
	 * callbacks.
	 */
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		if(menu.findItem(R.id.action_favorite)!=null)
			menu.findItem(R.id.action_favorite).setVisible(loaded);
		if(menu.findItem(R.id.action_share)!=null)
			menu.findItem(R.id.action_share).setVisible(loaded);
		
		if(property!=null)
		{
			// This lookup reads the id from the "realestate" argument, so arguments must be
			// present whenever property is set.
			new RecordLoadTask(new FavoriteMenuCallback(this, menu))
			.execute(new RecordRequest(new FavoriteProperty(), getArguments().get("realestate").toString()));
			// activity name
			ActionBar actionBar=((ActionBarActivity)getActivity()).getSupportActionBar();
			// Reads the name TextView through the activity, so it only works while this fragment's
			// view is attached.
			if(actionBar!=null)
				actionBar.setTitle(((TextView)getActivity().findViewById(R.id.txtPropertyName)).getText());
			
			ShareActionProvider provider = (ShareActionProvider)android.support.v4.view.MenuItemCompat.getActionProvider(menu.findItem(R.id.action_share));
			if(provider!=null)
			provider.setmCallbacks(new ShareOptionListener(this));
		}
		super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Skips the call while the provider is busy. Otherwise it marks the provider as loading and
	 * deletes the stored favorite by the listing's guid; the callback receives the provider.
	 */
	void removeFavorite(FavoriteProvider provider)
	{
		if(!provider.isFinished())
			return;
			
		
		provider.startLoading();
		
		
		// Only the guid is needed to find the record, so the request carries no record object.
		new FavoriteDeleteTask(new FavoriteRemovedCallback(this, provider)).execute(new RecordRequest(null, property.getGuid()));
	}
	
	/**
	 * Expects a loaded property. A missing business or town leaves its text empty, and the image URL
	 * stays empty when there are no photos. The save completes in FavoriteAddImageListener.
	 */
	final void addFavorite(FavoriteProvider provider)
	{
		FavoriteProperty fav=new FavoriteProperty();
		
		// Checked here as well as in onOptionsItemSelected, so a direct call made while an
		// operation is running does nothing.
		if(!provider.isFinished())
			return;
		
		provider.startLoading();
		
			// The timestamp is the current time in milliseconds since the epoch.
			fav.setTimestamp(Calendar.getInstance().getTimeInMillis());
			fav.setGuid(property.getGuid());
			String language=AppFormatUtils.getLanguageCode(getActivity());
			fav.setBusinessText(property.getBusinesses().isEmpty() ? "" : TagExtractor.extractTag(property.getBusinesses().get(0).getNameMLS(),language));
			fav.setLocationText(property.getLocation().getTown() == null ? "" : property.getLocation().getTown().getName());
			if(property.getTypology().getId()!=0)
				fav.setDisplayName(TagExtractor.extractTag(property.getPropertyType().getName(), language)+" "+TagExtractor.extractTag(property.getTypology().getName(), language));
			else
				fav.setDisplayName(TagExtractor.extractTag(property.getPropertyType().getName(), language));
			String imageUrl="";
			if(!property.getPhotos().isEmpty())
			imageUrl=property.getPhotos().get(0).getUrl512x384();
			
			ImageLoader.getInstance().loadImage(imageUrl, new FavoriteAddImageListener(this, fav, provider));
		}
	
		

	/**
	 * Puts the app name back in the action bar when the fragment leaves. This runs after
	 * super.onDetach, and any exception, such as when the activity can no longer be reached, is
	 * logged under DETACH instead of being thrown.
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		try
		{
		ActionBar actionBar =((ActionBarActivity)getActivity()).getSupportActionBar();
		if(actionBar!=null)
			actionBar.setTitle(getString(R.string.app_name));
		}
		catch(Exception ex)
		{
			ErrorLogger.getInstance().logError(ErrorType.DETACH, ex);
		}
	}

	
}
