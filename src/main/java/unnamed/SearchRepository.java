/*
 * Serves search. getHotSearch always fetches the hot-search list. getSearchResult first looks up a
 * per-keyword cache entry and requests the search URL only on a miss. Both parse the body with
 * Gson and pass the bean to the ProgressCallback when its code is 200. Any other code gives one
 * fixed message rather than the server's own, and network errors give another fixed message.
 */
package unnamed;

import com.google.gson.Gson;
import okhttp3.Call;

import android.content.Context;

import com.xs.video.taiju.tv.bean.HotSearchBean;
import com.xs.video.taiju.tv.bean.SearchBean;

public class SearchRepository implements UserDataSource {
    @Override
    public void getHotSearch(Context context, DataCallback.ProgressCallback progressCallBack) {
        FeedbackReporter.get(ApiUrls.getHotSearchUrl(), new DialogCallback() {
            @Override
            public void showResult(String result) {
                super.showResult(result);
                // The callback fires only for a non-null result. A null body ends the request
                // without calling either onSuccess or onFailure.
                if (result != null) {
                    try {

                        HotSearchBean dataList = new Gson().fromJson(result, HotSearchBean.class);
                        if (dataList.getCode() == 200) {
                            progressCallBack.onSuccess(dataList);
                        } else {
                            // The server's message is dropped here; every non-200 code yields the
                            // same fixed text.
                            progressCallBack.onFailure("没有数据");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressCallBack.onFailure(e.getMessage());
                    }

                }
            }

            @Override
            public void onError(Call request, Exception e) {
                super.onError(request, e);

                progressCallBack.onFailure("服务器异常");
            }
        });

    }

    @Override
    public void getSearchResult(Context context, String keyWord, DataCallback.ProgressCallback progressCallBack) {
        // The key is "key_word" followed directly by the keyword; for example, "abc" reads the
        // entry key_wordabc.
        String text = CacheManager.getInstance(context).get("key_word" + keyWord);
        if (GridUtils.isBlank(text)) {
            FeedbackReporter.get(ApiUrls.getSearchUrl(keyWord), new DialogCallback() {
                @Override
                public void showResult(String result) {
                    super.showResult(result);
                    if (result != null) {
                        try {

                            SearchBean dataList = new Gson().fromJson(result, SearchBean.class);
                            if (dataList.getCode() == 200) {
                                // The entry is written under the same concatenated key read above,
                                // with 10 as the third argument, and only after a code-200 check.
                                CacheManager.getInstance(context).put("key_word" + keyWord, result, 10);
                                progressCallBack.onSuccess(dataList);
                            } else {
                                progressCallBack.onFailure("没有数据");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            progressCallBack.onFailure(e.getMessage());
                        }

                    }
                }

                @Override
                public void onError(Call request, Exception e) {
                    super.onError(request, e);

                    progressCallBack.onFailure("服务器异常");
                }
            });

        } else {
            try {
                SearchBean dataList = new Gson().fromJson(text, SearchBean.class);
                progressCallBack.onSuccess(dataList);
            } catch (Exception e) {
                e.printStackTrace();
                // A cached entry that fails to parse is reported as a failure; the network is not
                // tried for this keyword.
                progressCallBack.onFailure("缓存没有数据");
            }
        }

    }
}
