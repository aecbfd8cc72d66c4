/*
 * Builds comment rows showing the nickname, avatar, like count and state, comment text, and a
 * location-and-time line. Any quoted earlier comments are appended to the comment text, with their
 * names colored. Each bind gives a CommentZanClickListener and a CommentReplyClickListener the
 * row's position. Those listeners write selectedPosition and read activity and comments directly,
 * so these package-visible fields are state shared with them. Because the comment list is held by
 * reference, changes the listeners make to its beans appear after notifyDataSetChanged.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnenor.R;
import com.velnenor.bean.CommentBean;
import com.velnenor.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class CommentListAdapter extends BaseAdapter {
	Activity activity;
	List<CommentBean> comments;
	FinalBitmap bitmapUtils;
	/**
	 * Written by the like and reply listeners with the position of the row last acted on.
	 */
	int selectedPosition;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions displayOptions;
	
	public CommentListAdapter(List<CommentBean> comments, Activity act) {
		this.activity = act;
		this.comments = comments;				
		bitmapUtils = CommonUtils.getBitmapHelper(act.getApplicationContext());
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder;
		View view;
		if (convertView == null) {
			holder = new CommentViewHolder();
			view = LinearLayout.inflate(activity, R.layout.module_comment_list, null);
			view.setTag(holder);
			holder.nickName = (TextView) view.findViewById(R.id.userNickNameTextView);
			holder.userPhoto = (CircleImageView) view.findViewById(R.id.userPhotoImageView);
			holder.zanCount = (TextView) view.findViewById(R.id.pCountTextView);
			holder.zanFlag = (ImageView) view.findViewById(R.id.zanFlagImageView);
			holder.commentImage = (ImageView) view.findViewById(R.id.commentImageView);
			holder.commentText = (TextView) view.findViewById(R.id.commentTextView);
			holder.commentTime = (TextView) view.findViewById(R.id.commentTimeTextView);
			holder.zanLayout = (LinearLayout) view.findViewById(R.id.zanLinearLayout);			
			holder.commentLayout = (LinearLayout) view.findViewById(R.id.commentLinearLayout);			
		} else {
			holder = (CommentViewHolder) convertView.getTag();
			view = convertView;
		}
		// Rebuilt on every bind because a recycled row may now stand for a different position.
		holder.zanLayout.setOnClickListener(new CommentZanClickListener(this, position));
		holder.commentLayout.setOnClickListener(new CommentReplyClickListener(this, position));		
		
		holder.zanLayout.setTag(position);		//放一个标识作为event的source  
		holder.commentLayout.setTag(position);		//放一个标识作为event的source  
		CommentBean comment = comments.get(position);
		holder.nickName.setText(comment.getUserNickName());
		// The photo is requested only for a non-null, non-empty URL. Otherwise a recycled row goes back
		// to the default head portrait.
		if(comment.getUserPhoto() != null && !"".equals(comment.getUserPhoto())){
			imageLoader.displayImage(comment.getUserPhoto(), holder.userPhoto, displayOptions);
		}else{
			// Cancelling any pending load stops an earlier request from overwriting the default
			// image on a recycled row.
			imageLoader.cancelDisplayTask(holder.userPhoto);
			holder.userPhoto.setImageResource(R.drawable.zz_homepage_user_headportrait_icon);
		}
		// Shows the count followed by the "likes" label.
		holder.zanCount.setText(comment.getpCount() + "赞");
		// "0" shows the plain like icon; any other value shows the pressed icon.
		if(comment.getIsZan().equals("0")){
			holder.zanFlag.setImageResource(R.drawable.zz_reviewpage_good_icon);
		}else{
			holder.zanFlag.setImageResource(R.drawable.zz_reviewpage_good_icon_down);
		}
		
		if(comment.getOrgiComments() == null || comment.getOrgiComments().size() == 0){
			holder.commentText.setText(comment.getCommentTxt());	
		}else{			
			// Each start offset skips the "||" separator, and each end offset also covers the name
			// and colon. Example: text "ok" quoting "amy" saying "hi" gives start 4, end 8 and the
			// string "ok||amy:hi", so "amy:" spans 4 to 8.
			String commentReplay = comment.getCommentTxt();
			List<Integer> startPos = new ArrayList<Integer>();
			List<Integer> endPos = new ArrayList<Integer>();			
			for(CommentBean c : comment.getOrgiComments()){
				startPos.add(commentReplay.length() + 2);
				int temp = commentReplay.length() + 2 + c.getNick_name().length() + 1;
				endPos.add(temp);
				commentReplay += "||" + c.getNick_name() + ":" + c.getComment_txt();
			}			
			SpannableString ss = new SpannableString(commentReplay);
			// The gray span runs from the start to the end of the first quoted name, and the blue
			// spans below cover each name.
			ss.setSpan(new ForegroundColorSpan(Color.DKGRAY), 0, endPos.get(0), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
			for(int i=0;i<startPos.size();i++){
				ss.setSpan(new ForegroundColorSpan(Color.parseColor("#669cd6")), startPos.get(i), endPos.get(i), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
			}			
			holder.commentText.setText(ss);
		}
		
		// The location and "netizen" label, plus two spaces, come before the time only when a
		// location is present.
		String positionText = "";
		if(comment.getCommentPosition() != null && !"".equals(comment.getCommentPosition())){
			positionText = comment.getCommentPosition() + "网友  ";
		}
		holder.commentTime.setText(positionText + comment.getCommentTime());		
		return view;
	}
}
