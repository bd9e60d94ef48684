/*
 * Shares web links, images and files from one activity through the Umeng social SDK.
 * showShareBoard opens a share panel with four platforms and, on a click, shares a web link to the
 * chosen platform; the other public methods share straight to a given platform. Every share uses
 * the same ShareResultListener, which reports results as short toasts.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMEmoji;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.xs.video.taiju.tv.R;

import java.io.File;
import java.lang.ref.WeakReference;

public class ShareHelper {
	private Activity activity;
	private UMShareListener shareListener;
	/**
	 * Only entries 0, 1, 3 and 4 (WEIXIN, WEIXIN_CIRCLE, SINA, QQ) are read, for the panel in
	 * showShareBoard.
	 */
	private SHARE_MEDIA[] shareMedias = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.SINA,
	 SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,SHARE_MEDIA.ALIPAY,SHARE_MEDIA.RENREN,
	 SHARE_MEDIA.DOUBAN,SHARE_MEDIA.SMS,SHARE_MEDIA.EMAIL,SHARE_MEDIA.YNOTE,
	 SHARE_MEDIA.EVERNOTE,SHARE_MEDIA.LAIWANG,SHARE_MEDIA.LAIWANG_DYNAMIC,SHARE_MEDIA.LINKEDIN,
	 SHARE_MEDIA.YIXIN,SHARE_MEDIA.YIXIN_CIRCLE,SHARE_MEDIA.TENCENT,SHARE_MEDIA.FACEBOOK
	 , SHARE_MEDIA.TWITTER,SHARE_MEDIA.WHATSAPP, SHARE_MEDIA.GOOGLEPLUS,SHARE_MEDIA.LINE
	 , SHARE_MEDIA.INSTAGRAM,SHARE_MEDIA.KAKAO,SHARE_MEDIA.PINTEREST,SHARE_MEDIA.POCKET
	 , SHARE_MEDIA.TUMBLR,SHARE_MEDIA.FLICKR,SHARE_MEDIA.FOURSQUARE,SHARE_MEDIA.MORE};
	public ShareHelper(Activity activity) {
		this.activity = activity;
		
		shareListener = new ShareResultListener(activity);
		
	}
	
	public void showShareBoard(final String url,final String title,final String desc){
		ShareBoardConfig config = new ShareBoardConfig();
		config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
		config.setShareboardBackgroundColor(Color.parseColor("#ffffff"));//分享面板的背景颜色
		config.setCancelButtonText("取消");
		config.setIndicatorVisibility(false);
		ShareAction shareAction =new ShareAction(activity);
		shareAction.setDisplayList(new SHARE_MEDIA[]{shareMedias[0],shareMedias[1],shareMedias[3],shareMedias[4]})
		.setShareboardclickCallback(new ShareBoardlistener() {
			@Override
			public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
				// Panel entries labelled with these two texts only show a toast; any other
				// platform shares a web link with the app logo as its thumbnail.
				if(snsPlatform.mShowWord.equals("复制文本")){
					Toast.makeText(activity, "复制文本按钮", Toast.LENGTH_LONG).show();
				}else if(snsPlatform.mShowWord.equals("复制链接")){
					Toast.makeText(activity, "复制链接按钮", Toast.LENGTH_LONG).show();
				}else{
					UMWeb web = new UMWeb(url);
					web.setTitle(title);
					web.setDescription(desc);
					web.setThumb(new UMImage(activity, R.mipmap.applogo));
					ShareAction s  = new ShareAction(activity);
					s.withMedia(web)
							.setPlatform(share_media)
							.setCallback(shareListener)
							.share();
				}
			}
		}).open(config);
	}
	

	
	
	
	//分享链接
	public void shareWebLink(final String url,final String title,final String desc,SHARE_MEDIA medias){
		// The same web share as a panel click, but sent straight to the given platform without
		// showing a panel.
		UMWeb web = new UMWeb(url);
		web.setTitle(title);
		web.setDescription(desc);
		web.setThumb(new UMImage(activity, R.mipmap.applogo));
		ShareAction s  = new ShareAction(activity);
		s.withMedia(web)
		 .setPlatform(medias)
		 .setCallback(shareListener)
		 .share();
	}
	
	//分享图片和文本
	public void shareBitmap(Context context,Bitmap bitmap,String textContent,SHARE_MEDIA medias){
		UMImage image =new UMImage(context, bitmap);
        image.compressStyle= UMImage.CompressStyle.SCALE;
        // The same bitmap serves as both the image and its thumbnail.
        image.setThumb(new UMImage(context, bitmap));
		new ShareAction(activity).withMedia(image)
         .setPlatform(medias)
         .withText(textContent)
         .setCallback(shareListener).share();
	}
	
	//分享文件,QQ按图片分享,其它平台按表情分享
	public void shareFile(Context context,File shareFile,String textContent ,SHARE_MEDIA medias){
		// Platforms are compared by getName; QQ gets the file as an image, and every other
		// platform gets it as an emoji, each with the file as thumbnail.
		if(medias.getName().equals(SHARE_MEDIA.QQ.getName())){
			UMImage image =new UMImage(context, shareFile);
	        image.compressStyle= UMImage.CompressStyle.SCALE;
	        image.setThumb(new UMImage(context, shareFile));
			new ShareAction(activity).withMedia(image)
	         .setPlatform(medias)
	         .withText(textContent)
	         .setCallback(shareListener).share();
		}else {
			UMEmoji emoji =new UMEmoji(context,shareFile);
	        emoji.setThumb(new UMImage(context, shareFile));
			new ShareAction(activity)
	         .setPlatform(medias)
	         .withText(textContent)
	         .setCallback(shareListener)
	         .withMedia(emoji).share();
		}
	}
	
	
	
	/**
	 * Holds the activity weakly so pending share callbacks do not keep it alive; once the activity
	 * is collected, get() returns null.
	 */
	class ShareResultListener implements UMShareListener{
		private WeakReference<Activity> activityRef;
		
		private ShareResultListener(Activity activity) {
			activityRef = new WeakReference<>(activity);
		}
		
		@Override
		public void onStart(SHARE_MEDIA share_media) {
		}

		@Override
		public void onResult(SHARE_MEDIA share_media) {
			// Matched by enum name; favorites get their own toast and skip the success check
			// below.
			if(share_media.name().equals("WEIXIN_FAVORITE")){
				Toast.makeText(activityRef.get(), share_media+" 收藏成功啦",Toast.LENGTH_SHORT).show();
			}else{
				// Success toasts show only for platforms outside this list, which includes WEIXIN
				// and WEIXIN_CIRCLE.
				if(share_media!=SHARE_MEDIA.MORE && share_media!=SHARE_MEDIA.SMS
				   && share_media!=SHARE_MEDIA.EMAIL && share_media!=SHARE_MEDIA.FLICKR
				   && share_media!=SHARE_MEDIA.FOURSQUARE && share_media!=SHARE_MEDIA.TUMBLR
				   && share_media!=SHARE_MEDIA.POCKET && share_media!=SHARE_MEDIA.PINTEREST
				   && share_media!=SHARE_MEDIA.INSTAGRAM && share_media!=SHARE_MEDIA.GOOGLEPLUS
				   && share_media!=SHARE_MEDIA.YNOTE && share_media!=SHARE_MEDIA.EVERNOTE
				   && share_media!=SHARE_MEDIA.WEIXIN_CIRCLE && share_media!=SHARE_MEDIA.WEIXIN
				   ){
					Toast.makeText(activityRef.get(), share_media+" 分享成功啦",Toast.LENGTH_SHORT).show();
				}
			}
		}

		@Override
		public void onError(SHARE_MEDIA share_media, Throwable throwable) {
			// Unlike onResult, this list leaves out WEIXIN and WEIXIN_CIRCLE, so failures there do
			// show a toast; the throwable's message is also logged.
			if(share_media!=SHARE_MEDIA.MORE && share_media!=SHARE_MEDIA.SMS
			   && share_media!=SHARE_MEDIA.EMAIL && share_media!=SHARE_MEDIA.FLICKR
			   && share_media!=SHARE_MEDIA.FOURSQUARE && share_media!=SHARE_MEDIA.TUMBLR
			   && share_media!=SHARE_MEDIA.POCKET && share_media!=SHARE_MEDIA.PINTEREST
			   && share_media!=SHARE_MEDIA.INSTAGRAM && share_media!=SHARE_MEDIA.GOOGLEPLUS 
			   && share_media!=SHARE_MEDIA.YNOTE && share_media!=SHARE_MEDIA.EVERNOTE
			   ){
				Logger.log("分享失败啦",throwable.getMessage());
				Toast.makeText(activityRef.get(), share_media+" 分享失败啦",Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onCancel(SHARE_MEDIA share_media) {
			// Cancellation shows a toast for every platform, with no exclusions.
			Toast.makeText(activityRef.get(), share_media+" 分享取消了",Toast.LENGTH_SHORT).show();
		}
	}
}
