/*
 * Supplies rows for a list of article items and picks one of three row layouts per item: a banner
 * row when the item's content id is null, a one-image row when it has fewer than three images, and
 * a three-image row otherwise. getView reuses the recycled view's holder for that layout and fills
 * in the title, comment count and reformatted publish time. It also attaches an
 * ArticleRowClickListener that records the tapped position in clickedPosition. The banner row's
 * title and ConvenientBanner views are kept in fields so callers can reach them through getters.
 * Images load only when isWifiToggleOn is false, or when both it and isWifiConnected return true.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mi.mobile.patient.widget.ConvenientBanner;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnenor.R;
import com.velnenor.bean.CntImgsBean;
import com.velnenor.bean.ContentBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalDb;

public class ArticleListAdapter extends BaseAdapter {

	Activity activity;
	List<ContentBean> contents;
	FinalBitmap bitmapUtils;
	private FinalDb database;
	/**
	 * One ImageLoader singleton is shared with every other adapter that calls getInstance.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions displayOptions;
	/**
	 * Set by ArticleRowClickListener to the position of the most recently tapped row.
	 */
	int clickedPosition;
	/**
	 * Recomputed at the start of every getView call; it holds only the type of the row being
	 * bound.
	 */
	private int viewType;
	/**
	 * Assigned only when a banner row is first inflated, so getBanner returns null until then.
	 * After that it points at the most recently inflated banner.
	 */
	private ConvenientBanner banner;
	/**
	 * Assigned together with banner, from the same slide_title view the banner holder uses.
	 */
	TextView titleView;
	
	public ArticleListAdapter(List<ContentBean> contents,Activity act) {
		this.activity = act;
		this.contents = contents;
		bitmapUtils = CommonUtils.getBitmapHelper(act.getApplicationContext());
		database = CommonUtils.getDbHelper(act.getApplicationContext());
	}
	
	public ConvenientBanner getBanner() {
		return banner;
	}

	public int getClickedPosition() {
		return clickedPosition;
	}

	public List<ContentBean> getContents() {
		return contents;
	}

	public TextView getTitleView() {
		return titleView;
	}

	@Override
	public int getCount() {
		// The list is held by reference, so changes the caller makes to it show up here once the
		// list is notified.
		return contents.size();
	}

	@Override
	public Object getItem(int position) {
		return contents.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so it moves with an item whenever items are inserted or
		// removed before it.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// 三种类型：0 轮播图，1 一图或无图列表，2 三图列表
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		// Worked cases: a null content id gives 0 whatever the images are; an id with 2 images
		// gives 1; an id with 3 or more images gives 2.
		ContentBean item = contents.get(position);
		if(item.getContentId()==null){
			return 0;
		}
		
		if(item.getCntImgs()==null||item.getCntImgs().size()==0){
			return 1;
		}
		else if(item.getCntImgs().size()<3){
			return 1;
		}
		else {
			return 2;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ContentBean contentBean = contents.get(position);
		// The type fixes which holder class the tag holds. The list only hands back a convertView
		// that was built for the same type, so the casts below match.
		viewType = getItemViewType(position);
		if (viewType == 0) {
			if (convertView == null) {
				BannerViewHolder holder = new BannerViewHolder();
				view = LinearLayout.inflate(activity,
						R.layout.module_article_list_banner, null);
				holder.title = (TextView) view
						.findViewById(R.id.slide_title);
				holder.banner = (ConvenientBanner) view
						.findViewById(R.id.convenientBanner);
				// These fields are overwritten on each banner inflation, so they track the latest
				// banner row rather than a particular position.
				titleView = (TextView) view
						.findViewById(R.id.slide_title);
				banner = (ConvenientBanner) view
						.findViewById(R.id.convenientBanner);
				view.setTag(holder);
			} else {
				BannerViewHolder holder = (BannerViewHolder) view
						.getTag();
			}	
			
		} else if (viewType == 1) {
			ArticleOneViewHolder holder;
			if (convertView == null) {
				holder = new ArticleOneViewHolder();				

				view = LinearLayout.inflate(activity,R.layout.module_article_list_one,null);
				holder.title = (TextView) view.findViewById(R.id.a_news_text);
				holder.commentCount = (TextView) view.findViewById(R.id.userCountTextView);
				holder.publishTime = (TextView) view.findViewById(R.id.publishTimeTextView);
				
				holder.image = (ImageView) view.findViewById(R.id.a_news_img);
				ViewGroup.LayoutParams para;
				para = holder.image.getLayoutParams();
				// Width is a third of the screen width minus 39 px. For a 1080 px screen that is
				// 360 - 39 = 321.
				para.width = CommonUtils.getScreenWidth(this.activity) / 3 - 39;
				// Height keeps a 1.5 ratio: 321 / 1.5 = 214. Math.round yields a long, which goes
				// through its string form to become an int.
				para.height = Integer.parseInt(Long.valueOf(Math.round(para.width/1.5)).toString());
				holder.image.setLayoutParams(para);
				view.setTag(holder);
			} else {
				holder = (ArticleOneViewHolder) view.getTag();
			}
			holder.title.setText(contentBean.getTitle());
			// getFontSize is applied as a raw pixel size, not as scaled sp.
			holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.getFontSize(activity));
			// Shows the comment count followed by the fixed "comments" label.
			holder.commentCount.setText(contentBean.getUserCount() + "条评论");
			String publishDate = "";
			// Reparses a "yyyy-MM-dd HH:mm" value and writes it as month and day without leading
			// zeros, followed by hours and minutes.
			SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			SimpleDateFormat df2 = new SimpleDateFormat("M月d日 HH:mm");
			try {
			    publishDate = df2.format(df1.parse(contentBean.getPublishTime()));
			} catch (ParseException e) {
				Log.e(getClass().getSimpleName(), e.getLocalizedMessage());
			}
			holder.publishTime.setText(publishDate);
			
			// A new listener is made on every bind so that a recycled row reports its current
			// position, not the one it was built for.
			view.setOnClickListener(new ArticleRowClickListener(this, position));
			
			// With no images the image view is removed from the layout. Otherwise only the first
			// image is shown.
			if(contents.get(position).getCntImgs()==null||contents.get(position).getCntImgs().size()==0){
				holder.image.setVisibility(View.GONE);
			}else if (CommonUtils.isWifiToggleOn(this.activity) && CommonUtils.isWifiConnected(this.activity) || !CommonUtils.isWifiToggleOn(this.activity)) {
				holder.image.setVisibility(View.VISIBLE);
				imageLoader.displayImage(contents.get(position).getCntImgs().get(0).getImgSUrl(), holder.image, displayOptions);	
			}

		} else if (viewType == 2) {
			ArticleTwoViewHolder holder;
			if (convertView == null) {
				holder = new ArticleTwoViewHolder();

				view = LinearLayout.inflate(activity,
						R.layout.module_article_list_two, null);

				holder.title = (TextView) view.findViewById(R.id.b_news_text);
				holder.commentCount = (TextView) view.findViewById(R.id.userCountTextView);
				holder.publishTime = (TextView) view.findViewById(R.id.publishTimeTextView);
				holder.image1 = (ImageView) view.findViewById(R.id.b_news_img_1);
				holder.image2 = (ImageView) view.findViewById(R.id.b_news_img_2);
				holder.image3 = (ImageView) view.findViewById(R.id.b_news_img_3);

				ViewGroup.LayoutParams para1;
				ViewGroup.LayoutParams para2;
				ViewGroup.LayoutParams para3;
				para1 = holder.image1.getLayoutParams();
				para2 = holder.image2.getLayoutParams();
				para3 = holder.image3.getLayoutParams();
								
				// Integer division happens first: 1080 / 3 = 360, then 360 / 1.7 = 211.76, which
				// rounds to 212. Only the heights are set; the widths stay as the layout gives
				// them.
				Long w = Math.round(CommonUtils.getScreenWidth(this.activity) / 3 / 1.7);
				para1.height = Integer.parseInt(w.toString());
				para2.height = Integer.parseInt(w.toString());
				para3.height = Integer.parseInt(w.toString());

				holder.image1.setLayoutParams(para1);
				holder.image2.setLayoutParams(para2);
				holder.image3.setLayoutParams(para3);
				
				view.setTag(holder);
			} else {
				holder = (ArticleTwoViewHolder) view.getTag();
			}
			holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.getFontSize(activity));
			holder.title.setText(contentBean.getTitle());
			holder.commentCount.setText(contentBean.getUserCount() + "条评论");
			
			String publishDate = "";
			SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			SimpleDateFormat df2 = new SimpleDateFormat("M月d日 HH:mm");
			try {
			    publishDate = df2.format(df1.parse(contentBean.getPublishTime()));
			} catch (ParseException e) {
				Log.e(getClass().getSimpleName(), e.getLocalizedMessage());
			}
			holder.publishTime.setText(publishDate);
			view.setOnClickListener(new ArticleRowClickListener(this, position));
			if (CommonUtils.isWifiToggleOn(this.activity) && CommonUtils.isWifiConnected(this.activity) || !CommonUtils.isWifiToggleOn(this.activity)) {
				view.setOnClickListener(new ArticleRowClickListener(this, position));
				// Type 2 guarantees at least three images. Slots 0 to 2 fill image1 to image3, and
				// any further images are skipped.
				for(int i=0;i<contents.get(position).getCntImgs().size();i++){
					CntImgsBean cntImg = contents.get(position).getCntImgs().get(i);
					if(i == 0){		
						imageLoader.displayImage(cntImg.getImgSUrl(), holder.image1, displayOptions);	
					}else if(i == 1){
						imageLoader.displayImage(cntImg.getImgSUrl(), holder.image2, displayOptions);	
					}else if(i == 2){
						imageLoader.displayImage(cntImg.getImgSUrl(), holder.image3, displayOptions);	
					}
				}
			}
		}
		return view;
	}
}
