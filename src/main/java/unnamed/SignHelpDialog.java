/*
 * Builds a help dialog from sign_help_dialog whose award text lists each entry's ward_count from
 * the list given to setQdList. build inflates the layout, wires the close button and appends the
 * values; the caller must show the result.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.bean.TaskInfoBean;

import java.util.List;

public class SignHelpDialog extends Dialog {
    public SignHelpDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    public static class Builder {
        Context context;
        private List<TaskInfoBean.ListBean.QdlistBean> qdList;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setQdList(List<TaskInfoBean.ListBean.QdlistBean> qdList) {
            this.qdList = qdList;
            return this;
        }

        public SignHelpDialog build() {
            final SignHelpDialog dialog = new SignHelpDialog(context, R.style.xiangyueDialogBg);
            View view = View.inflate(context, R.layout.sign_help_dialog, null);
            dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.findViewById(R.id.closeBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            TextView tv_qiandao_award = (TextView) view.findViewById(R.id.tv_qiandao_award);
            // setQdList must be called first, since a null list throws here. Entries 0 to 5 get a
            // trailing "、" and later entries get none. Seven entries a to g read a、b、c、d、e、f、g,
            // and three read a、b、c、 with a trailing mark. The text is appended after any text the
            // layout already holds.
            for (int i = 0; i < qdList.size(); i++) {
                if (i < 6) {
                    tv_qiandao_award.append(qdList.get(i).ward_count + "、");
                } else {
                    tv_qiandao_award.append(qdList.get(i).ward_count);
                }
            }
            return dialog;
        }
    }
}
