/*
 * Shows a fixed catalogue of makeup tutorial videos in a one-column list and opens a player for
 * the one the user taps. initView sets up the top bar and the list, creates the adapter and then
 * fills it through loadVideos, so the adapter must exist before loadVideos runs. A tap stores the
 * item in currentVideo and calls requestLazyLoad. When onLazyLoad runs, it posts a task that
 * starts SimplePlayer for that video and then clears the field. Views are fetched through an
 * id-keyed cache that onDestroyView empties, so cached views never outlive the hierarchy they came
 * from.
 */
package com.wang.lan.mei.makeup;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.wang.lan.mei.R;
import com.wang.lan.mei.activity.SimplePlayer;
import com.wang.lan.mei.adapter.MakeupVideoAdapter;
import com.wang.lan.mei.base.BaseFragment;
import com.wang.lan.mei.decoration.GridSpacingItemDecoration;
import com.wang.lan.mei.entity.VideoEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Relies on the BaseFragment hooks getLayoutId, initView and onLazyLoad, and keeps the views it
 * looks up in a per-instance cache.
 */
public final class MakeupVideoFragment extends BaseFragment {

    /**
     * Created in initView; the click listener and loadVideos both read it, so neither may run
     * before initView has assigned it.
     */
    private MakeupVideoAdapter adapter;
    /**
     * Holds the tapped video until the posted task in onLazyLoad reads and clears it. Null means
     * no selection is waiting, so onLazyLoad opens nothing.
     */
    private VideoEntity currentVideo;
    // Views already looked up by id.
    private HashMap<Integer, View> viewCache;

    /**
     * Layout that must contain the views behind R.id.topBar and R.id.list, which initView
     * casts to QMUITopBarLayout and RecyclerView.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video;
    }

    @Override
    protected void initView() {
        // Goes through the cache, which returns null when the fragment has no root view yet.
        // initView therefore depends on the layout already being inflated. The cast throws
        // ClassCastException if the layout uses a different view type for this id.
        QMUITopBarLayout topBarLayout = (QMUITopBarLayout) findCachedViewById(R.id.topBar);
        topBarLayout.setTitle("化妆教学");

        // Must be created before loadVideos at the end of this method, which calls setList on it.
        adapter = new MakeupVideoAdapter();
        RecyclerView list = (RecyclerView) findCachedViewById(R.id.list);
        // A span count of 1 makes the grid a single full-width column.
        list.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        // Both spacing arguments are 14 dp converted to pixels with the activity's display
        // density. For example, at density 3.0 each is 42 px. The first argument matches the
        // layout manager's span count of 1.
        list.addItemDecoration(new GridSpacingItemDecoration(1,
                QMUIDisplayHelper.dp2px(getActivity(), 14),
                QMUIDisplayHelper.dp2px(getActivity(), 14)));
        list.setAdapter(adapter);
        // Each tap replaces whatever selection is still pending, so when taps come in quick
        // succession only the last one is kept.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseAdapter,
                                    View view, int position) {
                // Reads through the fragment's own adapter field rather than the listener's
                // baseAdapter parameter. Position is the adapter position reported for the tapped
                // row.
                currentVideo = adapter.getItem(position);
                // Only records the choice here; the player is started from onLazyLoad, which reads
                // currentVideo.
                requestLazyLoad();
            }
        });

        // Runs last, after the adapter is attached to the list, so the data goes straight into the
        // visible RecyclerView.
        loadVideos();
    }

    @Override
    protected void onLazyLoad() {
        // Posting to the top bar's message queue delays the launch until the UI thread has
        // finished its current work. The top bar lookup needs the root view to exist when
        // onLazyLoad runs.
        findCachedViewById(R.id.topBar).post(new Runnable() {
            @Override
            public void run() {
                // onLazyLoad can run without a tap having stored a video; in that case nothing is
                // started.
                if (null != currentVideo) {
                    // requireContext throws IllegalStateException if the fragment is no longer
                    // attached when the posted task runs. The entity's title and path are passed
                    // unchanged to the player.
                    SimplePlayer.start(requireContext(),
                            currentVideo.getTitle(), currentVideo.getPath());
                }
                // Release selected video.
                currentVideo = null;
            }
        });
    }

    /**
     * Builds the 15 hard-coded entries in display order. Each VideoEntity gets three strings: a
     * title, an image URL and an mp4 URL. Nothing is fetched here; the list is rebuilt from
     * scratch each time initView runs.
     */
    private void loadVideos() {
        List<VideoEntity> videoEntityList = new ArrayList<>();
        videoEntityList.add(new VideoEntity("你们要的化妆视频",
                "https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ff7."
                + "baidu.com%2Fit%2Fu%3D1558308697%2C2337439729%26fm%3D222%"
                + "26app%3D108%26f%3DJPEG&refer=http%3A%2F%2Fwww.baidu.co"
                + "m&app=0&size=f672_448&n=0&g=0n&q=80?sec=0&t=a968fb6ba"
                + "81d1a2f89ca6581ec2422c6",
                "https://vd2.bdstatic.com/mda-mjf9zqcm0qegqssu/sc/cae_h"
                + "264/1634368088600771235/mda-mjf9zqcm0qegqssu.mp4"
                + "?v_from_s=hkapp-haokan-nanjing&auth_key=16347135"
                + "98-0-0-de4e4dd5bc19fc14a318d41f498c1e78&bcevod_c"
                + "hannel=searchbox_feed&pd=1&pt=3&abtest="));
        videoEntityList.add(new VideoEntity("说妆好看的同学们，你们要"
                + "的不正经美妆视频来了",
                "https://gimg0.baidu.com/gimg/src=http%3A%2F%2Fpic."
                        + "rmb.bdstatic.com%2F6ead9689f96d1b78a8483e3"
                        + "c0d3d6b8d.jpeg&refer=http%3A%2F%2Fwww.baid"
                        + "u.com&app=0&size=f672_448&n=0&g=0n&q=80?sec"
                        + "=0&t=d1fba67d41b0d252b49e006d3c89fda1",
                "https://vd4.bdstatic.com/mda-jafe4918q17j2qv7/sc/mda"
                        + "-jafe4918q17j2qv7.mp4?v_from_s=hkapp-haokan-n"
                        + "anjing&auth_key=1634713658-0-0-cf6a27a46935bd"
                        + "a0157f538950941127&bcevod_channel=searchbox_f"
                        + "eed&pd=1&pt=3&abtest="));
        videoEntityList.add(new VideoEntity("超级简单的日常化妆视频教程，3分钟就能学会，秋冬最火妆容！",
                "https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ff7.baid"
                        + "u.com%2Fit%2Fu%3D754928157%2C1481804705%26fm"
                        + "%3D222%26app%3D108%26f%3DJPEG&refer=http%3A%2"
                        + "F%2Fwww.baidu.com&app=0&size=f672_448&n=0&g=0"
                        + "n&q=80?sec=0&t=8795edf482f4f95dae92c445b221725c",
                "https://vd3.bdstatic.com/mda-mgwd82tc51za9mwr/sc/ca"
                        + "e_h264/1627784531431041374/mda-mgwd82tc51za9m"
                        + "wr.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1"
                        + "634713692-0-0-ccc5cb2df5844e0995d3c94589c0821b&"
                        + "bcevod_channel=searchbox_feed&pd=1&pt=3&abtest="));
        videoEntityList.add(new VideoEntity("日常又简单的化妆视频，女人一定要学会的基础妆！很适合新手学习",
                "https://gimg0.baidu.com/gimg/src=http%3A"
                        + "%2F%2Fpic.rmb.bdstatic.com%2F333d4114c"
                        + "827882bcf8449d8c151764b.jpeg&refer=http%3A%2F%2Fw"
                        + "ww.baidu.com&app=0&size=f672_448&n=0&g=0n&q="
                        + "80?sec=0&t=70cdb036fae823fa476eeb0894b72fb6",
                "https://vd3.bdstatic.com/mda-imdkmmuay988szpf/sc"
                        + "/mda-imdkmmuay988szpf.mp4?v_from_s=hkapp-hao"
                        + "kan-nanjing&auth_key=1634713879-0-0-24954f945"
                        + "84d6abf5d669a8120e9be44&bcevod_channel=searc"
                        + "hbox_feed&pd=1&pt=3&abtest="));
        videoEntityList.add(new VideoEntity("适合新手的化妆视频教程，手残党必备，太美了",
                "https://gimg0.baidu.com/gimg/src=http%3A"
                        + "%2F%2Fpic.rmb.bdstatic.com%2F064b3cf1"
                        + "c3f82c75de796b154196c1c8.jpeg&refer=h"
                        + "ttp%3A%2F%2Fwww.baidu.com&app=0&size=f672"
                        + "_448&n=0&g=0n&q=80?sec=0&t=8592f2ba8c57171"
                        + "e90c2b55b1619281c",
                "https://vd4.bdstatic.com/mda-jckis35ubsd0ngie/sc/md"
                        + "a-jckis35ubsd0ngie.mp4?v_from_s=hkapp-haokan-n"
                        + "anjing&auth_key=1634713936-0-0-5b3dcd7ea846a8"
                        + "c63215cc895af2e787&bcevod_channel=searchbox_feed"
                        + "&pd=1&pt=3&abtest="));
        // Unlike the other entries, this one passes an empty string as its second (image)
        // argument.
        videoEntityList.add(new VideoEntity("一个超随意的化妆视频_和我一起变脸吧~温柔闪亮夜晚妆",
                "",
                "https://vd2.bdstatic.com/mda-mit8ue0vn19v5d2m/sc/cae_"
                        + "h264/1632812273398643133/mda-mit8ue0vn19v5d2m.mp4"
                        + "?v_from_s=hkapp-haokan-nanjing&auth_key=16347139"
                        + "77-0-0-4e67b0b426ef474c2d299c71fbe10550&bcevod_"
                        + "channel=searchbox_feed&pd=1&pt=3&abtest="));
        videoEntityList.add(new VideoEntity("手残党看完泪奔的化妆视频，这化妆技巧这辈子是不可能学会了！",
                "https://gimg0.baidu.com/gimg/src=http%3A%2F"
                        + "%2Fhjim1z9nvmtp56c2yvc.exp.bcevod.com%2Fmda"
                        + "-igdfvinvfai6nphx%2Fmda-igdfvinvfai6nphx000"
                        + "21.jpg&refer=http%3A%2F%2Fwww.baidu.com&app=0"
                        + "&size=f672_448&n=0&g=0n&q=80?sec=0&t=a1d80b9"
                        + "0ceb1e5d00a0471ea575735b2",
                "https://vd2.bdstatic.com/mda-igdfvinvfai6nphx/hd/m"
                        + "da-igdfvinvfai6nphx.mp4?v_from_s=hkapp-haokan"
                        + "-nanjing&auth_key=1634714033-0-0-4e83adb6b0c2"
                        + "ae045b82bdd6120def14&bcevod_channel=searchbox_"
                        + "feed&pd=1&pt=3&abtest="));
        videoEntityList.add(new VideoEntity("新手必看！这个视频告诉你彩妆初学者应该怎么去化妆！",
                "https://gimg0.baidu.com/gimg/src=http%3A%2F%2Fpi"
                        + "c.rmb.bdstatic.com%2F0c02db9b34a0a58e03e1f38"
                        + "a9f1e46a7.jpeg&refer=http%3A%2F%2Fwww.baidu.c"
                        + "om&app=0&size=f672_448&n=0&g=0n&q=80?sec=0&t="
                        + "3f0809a18212d7e502b8a2078f33e732",
                "https://vd4.bdstatic.com/mda-im8f4tas56inupfd/sc/m"
                        + "da-im8f4tas56inupfd.mp4?v_from_s=hkapp-haokan-"
                        + "nanjing&auth_key=1634714053-0-0-0147a2d5999e9a1f"
                        + "26a5da1ca0f458a9&bcevod_channel=searchbox_feed&pd"
                        + "=1&pt=3&abtest="));
        videoEntityList.add(new VideoEntity("化妆视频教程和我一起准备上学前的妆容",
                "https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ff7.bai"
                        + "du.com%2Fit%2Fu%3D1869545519%2C4060371412%26fm%3"
                        + "D222%26app%3D108%26f%3DJPEG&refer=http%3A%2F%2Fww"
                        + "w.baidu.com&app=0&size=f672_448&n=0&g=0n&q=80?sec"
                        + "=0&t=a9eba8b4d4324581c72192e12da739b8",
                "https://vd2.bdstatic.com/mda-mj5gpe00bhj4c2fc/sc/ca"
                        + "e_h264/1633521309771002400/mda-mj5gpe00bhj4c2fc"
                        + ".mp4?v_from_s=hkapp-haokan-nanjing&auth_key="
                        + "1634714079-0-0-d83a842a6930f3c14890eb217bc33460"
                        + "&bcevod_channel=searchbox_feed&pd=1&pt=3&abtest="));
        videoEntityList.add(new VideoEntity("无美颜无滤镜化妆视频，适合春夏的元气妆容，妹子们赶快学起来吧",
                "https://gimg0.baidu.com/gimg/src=http%3A%2F%2Fpic.rmb"
                        + ".bdstatic.com%2F15271335145f39cdd9dd1abb91a0ce8"
                        + "730c7e824b1.png&refer=http%3A%2F%2Fwww.baidu.co"
                        + "m&app=0&size=f672_448&n=0&g=0n&q=80?sec=0&t=3b74"
                        + "be92a409eac677340976f439d231",
                "https://vd3.bdstatic.com/mda-iepgnybcygq3ytwk/sc/mda-"
                        + "iepgnybcygq3ytwk.mp4?v_from_s=hkapp-haokan-nanj"
                        + "ing&auth_key=1634714114-0-0-15d47249f4953b3f9615"
                        + "b1f02873aa88&bcevod_channel=searchbox_feed&pd=1&"
                        + "pt=3&abtest="));
        videoEntityList.add(new VideoEntity("小仙女一个视频教你化妆，简单时尚，新手也能学会！",
                "https://gimg0.baidu.com/gimg/src=http%3A%2F%2Fpic.rmb.b"
                        + "dstatic.com%2Ffe5e6808dddba9edc2bfa6c4af339220.j"
                        + "peg&refer=http%3A%2F%2Fwww.baidu.com&app=0&size="
                        + "f672_448&n=0&g=0n&q=80?sec=0&t=6a6708a46ca32c69e"
                        + "96743bfeb67459b",
                "https://vd2.bdstatic.com/mda-jd5ktjvq2ix4ev0s/sc/mda-"
                        + "jd5ktjvq2ix4ev0s.mp4?v_from_s=hkapp-haokan-nanj"
                        + "ing&auth_key=1634714148-0-0-05c9fa8c1fad195cac"
                        + "a3a5d3d3b62cd1&bcevod_channel=searchbox_feed&pd="
                        + "1&pt=3&abtest="));
        videoEntityList.add(new VideoEntity("一个简单的化妆视频 日常妆啦",
                "https://gimg0.baidu.com/gimg/src=http%3A%2F%2Fpic.rmb.bdst"
                        + "atic.com%2F61588aecea6a5944bf518d2d0707d361.jpeg&r"
                        + "efer=http%3A%2F%2Fwww.baidu.com&app=0&size=f672_448&n"
                        + "=0&g=0n&q=80?sec=0&t=f3587b1af9fd68c387d590140d27f1ef",
                "https://vd2.bdstatic.com/mda-jftrc5qi4kij2fs0/sc/mda-jftrc5qi4kij"
                        + "2fs0.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=16347141"
                        + "84-0-0-cd2530dd0c86163a27d4f296ed0f3cd6&bcevod_channel="
                        + "searchbox_feed&pd=1&pt=3&abtest="));
        videoEntityList.add(new VideoEntity("「时尚美妆」自带气氛的仙女化妆教程",
                "https://gimg0.baidu.com/gimg/src=http%3A%2F%2Fpic.rmb.bds"
                        + "tatic.com%2Fb92b46759bb4c6ae6757e6eff0d3af80.jpeg&r"
                        + "efer=http%3A%2F%2Fwww.baidu.com&app=0&size=f672_448&"
                        + "n=0&g=0n&q=80?sec=0&t=ca22580b368a107abd7bcbbe495aff17",
                "https://vd3.bdstatic.com/mda-jb8jgrxg63c2par1/sc/mda-jb8jgrxg6"
                        + "3c2par1.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=163471"
                        + "4203-0-0-ccc670db4daa6e160f1f6722816ee5e6&bcevod_channel="
                        + "searchbox_feed&pd=1&pt=3&abtest="));
        videoEntityList.add(new VideoEntity("大学生化妆日常，第一次拍玩妆视频，突破自己第一步，想象无敌",
                "https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ftukuimg.bdst"
                        + "atic.com%2Fprocessed%2Fdfb8ceeb71189570359e04f3c15d0"
                        + "15e.jpg&refer=http%3A%2F%2Fwww.baidu.com&app=0&size="
                        + "f672_448&n=0&g=0n&q=80?sec=0&t=446d5978776fe6463313dd5c"
                        + "e111b02a",
                "https://vd2.bdstatic.com/mda-kiuxt5gxv47hg1k6/sc/cae_h264_clips"
                        + "/mda-kiuxt5gxv47hg1k6.mp4?auth_key=1634714238-0-0-c8f6e411"
                        + "38f37c30ec71de8bd4b3773d&bcevod_channel=searchbox_feed&pd=1&"
                        + "pt=3&abtest="));
        videoEntityList.add(new VideoEntity("小猴子的化妆视频，超爱闪闪的腮红！",
                "https://gimg0.baidu.com/gimg/src=http%3A%2F%2Ftukuimg.bd"
                        + "static.com%2Fprocessed%2F5faba5d23c90b14923769fb27a6"
                        + "cfc4d.jpeg&refer=http%3A%2F%2Fwww.baidu.com&app=0&s"
                        + "ize=f672_448&n=0&g=0n&q=80?sec=0&t=3597f0bb15070dda7"
                        + "51216ec637bf9a9",
                "https://vd2.bdstatic.com/mda-kk3av9qa4nwxtbgk/sc/mda-kk3a"
                        + "v9qa4nwxtbgk.mp4?v_from_s=hkapp-haokan-nanjing&auth_k"
                        + "ey=1634714464-0-0-85d616a3eb64803a2f2d6fb6a30c8957&bc"
                        + "evod_channel=searchbox_feed&pd=1&pt=3&abtest="));
        // Replaces any data the adapter already held with this list, so calling initView again
        // does not duplicate entries.
        adapter.setList(videoEntityList);
    }

    /**
     * Does nothing if no lookup has happened yet, because the map is only created on the first
     * findCachedViewById call.
     */
    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    // Looks a view up in the fragment's root view once and caches it by id.
    public View findCachedViewById(int viewId) {
        // The map is created lazily, so a fragment whose view is never used allocates no cache.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        // A miss returns null. An id that findViewById could not resolve is stored as null, so
        // every later call for that id searches the hierarchy again.
        View view = viewCache.get(viewId);
        if (view == null) {
            View root = getView();
            // Before the view is created, or after it is destroyed, getView is null. Returning
            // without storing anything lets a later call retry once a view exists.
            if (root == null) {
                return null;
            }
            // Searches the whole root hierarchy once per id; later calls for the same id are map
            // lookups.
            view = root.findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }

    /**
     * Clearing the cache here drops references to the destroyed hierarchy. Without it, a recreated
     * view would get stale views back from the cache, and title, adapter and decoration changes
     * would land on detached widgets.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super so the base class finishes its own teardown first. The next initView
        // then fills the cache from the new root view.
        clearViewCache();
    }

}
