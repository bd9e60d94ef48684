/*
 * Receives search results and hot-search data, with errors coming through onError.
 */
package unnamed;

import com.xs.video.taiju.tv.bean.HotSearchBean;
import com.xs.video.taiju.tv.bean.SearchBean;

public interface SearchView extends BaseView{
    void getSearchData(SearchBean mResult);

    void getHotSearch(HotSearchBean mResult);

}
