package contract;

import app.presenter.Destroyable;

public interface StorePresenter extends Destroyable {
    void addStoreScore(String userId, String userAddr);

    void regNewStore(String storeUserId, String pwd, String leaderMobile, String bossMobile, String storeName,
                     String provinceIdStore, String cityIdStore, String addrStore, String storeCard, String storeLic);
}
