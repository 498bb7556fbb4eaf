/*
 * Runnable that BannerAd.load posts to the UI thread: it starts the AdView request and attaches a
 * BannerEventListener that points back to this task's banner and listener.
 */
package ads2;

import com.google.android.gms.ads.AdRequest;

class BannerLoadTask implements Runnable {

    final BannerAd banner;
    final AdRequest request;
    final BannerAd.BannerAdListener listener;

    BannerLoadTask(BannerAd banner, AdRequest request, BannerAd.BannerAdListener listener) {
        this.banner = banner;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void run() {
        banner.adView.loadAd(request);
        BannerEventListener eventListener = new BannerEventListener(this);
        banner.adView.setAdListener(eventListener);
    }
}
