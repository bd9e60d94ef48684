/*
 * Receives vault list data and vault info, with errors coming through onError.
 */
package unnamed;

import com.xs.video.taiju.tv.bean.VaultBean;
import com.xs.video.taiju.tv.bean.VaultInfo;

public interface VaultView extends BaseView{
    void getVaultData(VaultBean baseBean);
    void getVaultInfo(VaultInfo vaultInfo);
}
