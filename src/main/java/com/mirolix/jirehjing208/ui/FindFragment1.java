/*
 * A home-screen fragment with category shortcuts that open a keyword search once location
 * permission is granted, tool and account shortcuts, a login and VIP header, counters for
 * favorites and saved places, and a two-column grid of province maps read from a bundled asset.
 * initView builds the adapter, starts the asset load on an IO thread, wires every listener and
 * fills the header; onResume refreshes the city, intro text and counters each time the fragment
 * returns. EventBus handlers refresh the header after payment, auto-login or account deletion, and
 * replay a deferred category search when a position event arrives. pendingKeyword is the state
 * shared between searchCategory and onPositions.
 */
package com.mirolix.jirehjing208.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import base.core.common.config.AppConfig;
import base.core.common.util.AssetUtils;
import base.view.common.dialog.PayDialog;
import base.view.common.util.ToastUtils;
import base.view.common.util.PermissionTips;
import base.view.common.util.PermissionUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.balidao.tychjj.R;
import com.mirolix.jirehjing208.MyApplication;
import com.mirolix.jirehjing208.databinding.FragmentFind1Binding;
import com.mirolix.jirehjing208.entity.BrowseScenicSpotVOEntity;
import com.mirolix.jirehjing208.entity.EventPositions2;
import com.mirolix.jirehjing208.entity.ListCacheConfig;
import com.mirolix.jirehjing208.entity.LoadMData;
import com.mirolix.jirehjing208.entity.MapGroup;
import com.mirolix.jirehjing208.entity.PoiBean;
import com.mirolix.jirehjing208.entity.RefreshPositionEvent;
import com.mirolix.jirehjing208.net.CacheUtils;
import com.mirolix.jirehjing208.net.constants.FeatureEnum;
import com.mirolix.jirehjing208.net.event.AutoLoginEvent;
import com.mirolix.jirehjing208.net.event.DeleteUserEvent;
import com.mirolix.jirehjing208.net.event.PayEvent;
import com.mirolix.jirehjing208.net.event.PayResultEvent;
import com.mirolix.jirehjing208.net.util.GsonUtil;
import com.mirolix.jirehjing208.net.util.SharePreferenceUtils;
import com.mirolix.jirehjing208.ui.adapter.Fragment1Adapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FindFragment1 extends BaseFragment<FragmentFind1Binding> {

    /**
     * buildMapList appends to this list without clearing it, so a second call would add the same
     * beans again.
     */
    public List<MapGroup.MapSubGroup.MapListBean> mapList = new ArrayList<>();
    /**
     * Holds the asset-loading subscription started in initView; onDestroy disposes it so the
     * result callback does not reach the adapter after the fragment is gone.
     */
    public Disposable disposable;
    public Fragment1Adapter adapter;
    /**
     * Set by searchCategory when the location has no address yet; onPositions replays the search
     * with it and then clears it.
     */
    public String pendingKeyword;

    public static FindFragment1 newInstance() {
        return new FindFragment1();
    }


    /**
     * Several buttons share one keyword: shopping and quickShopping, scenicSpot and
     * quickScenicSpot, and parking and quickParking each pass the same string to searchCategory.
     */
    public final void setCategoryClickListeners() {
        binding.tools.setOnClickListener(v -> startActivity(new Intent(requireActivity(), ToolsActivity.class)));
 
        binding.hospital.setOnClickListener(v -> searchCategory("医院"));
        binding.shopping.setOnClickListener(v -> searchCategory("购物"));
        binding.school.setOnClickListener(v -> searchCategory("学校"));
        binding.clinic.setOnClickListener(v -> searchCategory("诊所"));
        binding.parking.setOnClickListener(v -> searchCategory("停车场"));
        binding.dance.setOnClickListener(v -> searchCategory("舞蹈"));
        binding.bath.setOnClickListener(v -> searchCategory("洗浴"));
        binding.busStop.setOnClickListener(v -> searchCategory("公交站"));
        binding.scenicSpot.setOnClickListener(v -> searchCategory("景点"));
        binding.massage.setOnClickListener(v -> searchCategory("按摩"));
        binding.quickShopping.setOnClickListener(v -> searchCategory("购物"));
        binding.quickBank.setOnClickListener(v -> searchCategory("银行"));
        binding.quickScenicSpot.setOnClickListener(v -> searchCategory("景点"));
        binding.quickParking.setOnClickListener(v -> searchCategory("停车场"));
        binding.quickHotel.setOnClickListener(v -> searchCategory("酒店"));
    }

    /**
     * Guarded by canClick, then asks for location permission. On grant it opens the search screen
     * only when the cached location has a non-empty address; otherwise it defers the search. On
     * denial nothing happens.
     */
    public final void searchCategory(String keyword) {
        if (canClick()) {
            PermissionUtils.request(requireActivity(), PermissionUtils.LOCATION_PERMISSIONS, PermissionTips.LOCATION_TIP, new PermissionUtils.Callback() {
                @Override
                public void onGranted() {
                    if (!TextUtils.isEmpty(MyApplication.getInstance().getLocation().getAddress())) {
                        SearchActivityMain2.startAc(requireActivity(), keyword);
                    } else {
                        // remember the keyword and search again once the position is refreshed
                        pendingKeyword = keyword;
                        // Asks for a fresh position. The search resumes only when an
                        // EventPositions2 reaches onPositions, which reads the keyword stored just
                        // above.
                        EventBus.getDefault().post(new RefreshPositionEvent(1));
                    }
                }

                @Override
                public void onDenied() {

                }
            });
        }
    }

    /**
     * Login and VIP state decide the target of two buttons: userName goes to login or to the
     * profile, and ruler passes through the paid-feature gate below. The compass entry
     * additionally requires location permission.
     */
    public final void setFeatureClickListeners() {
        binding.userName.setOnClickListener(v -> {
            // A logged-in user is recognised by a non-empty cached userId here, while
            // refreshLoginState uses the cached user name, so the two checks can disagree.
            if (TextUtils.isEmpty(CacheUtils.getLoginData().getUserId())) {
                startActivity(new Intent(requireActivity(), LoginActivity.class));
            } else {
                startActivity(new Intent(requireActivity(), MineNewActivity.class));
            }
        });
        binding.mine.setOnClickListener(v -> startActivity(new Intent(requireActivity(), MineNewActivity.class)));
        binding.collect.setOnClickListener(v -> {
            startActivity(new Intent(requireActivity(), CollectActivity.class));
        });
        binding.browse.setOnClickListener(v -> {
            startActivity(new Intent(requireActivity(), BrowseActivity.class));
        });
        binding.north.setOnClickListener(v -> {
            if (canClick()) {
                PermissionUtils.request(requireActivity(), PermissionUtils.LOCATION_PERMISSIONS, PermissionTips.LOCATION_TIP, new PermissionUtils.Callback() {
                    @Override
                    public void onGranted() {
                        startActivity(new Intent(requireActivity(), NorthActivity.class));
                    }

                    @Override
                    public void onDenied() {

                    }
                });
            }
        });
        binding.horizontal.setOnClickListener(v -> startActivity(new Intent(requireActivity(), HorizontalActivity.class)));
        // Ruler gate: MAP_VR access opens it directly, and so does any case where neither charging
        // nor isNeedPay applies. Otherwise, example with first-use-free off and getNumbers()
        // returning 3: taps with stored counts 0, 1 and 2 open the ruler and raise the count to 3,
        // and the fourth tap fails 3 < 3 and shows login or the pay dialog.
        binding.ruler.setOnClickListener(v -> {
            if (CacheUtils.canUse(FeatureEnum.MAP_VR)) {
                startActivity(new Intent(requireActivity(), RulerActivity.class));
            } else if (AppConfig.isChargeOn() || CacheUtils.isNeedPay()) {
                // Both counters persist in shared preferences under fixed keys, so the allowance
                // survives restarts and is not tied to the logged-in user.
                int useCount = (int) SharePreferenceUtils.get("IS_FIRST_NAVIGATION_ADD", 0);
                boolean firstUse = (boolean) SharePreferenceUtils.get("IS_FIRST_NAVIGATION", true);
                // With first-use-free on, the very first tap opens the ruler whatever the count
                // limit is.
                if (AppConfig.isFirstUseFree() && firstUse) {

                            startActivity(new Intent(requireActivity(), RulerActivity.class));
                } else {

                    // A limit of zero or less from getNumbers() allows no counted uses, so only
                    // the first-use path can open the ruler.
                    if (CacheUtils.getNumbers() > 0 && useCount < CacheUtils.getNumbers()) {
                        startActivity(new Intent(requireActivity(), RulerActivity.class));
                    }else {

                        if (TextUtils.isEmpty(CacheUtils.getLoginData().getUserId())) {
                            startActivity(new Intent(requireActivity(), LoginActivity.class));
                        } else {
                            new PayDialog(requireActivity()).show();
                        }
                        // Returning here skips the counter updates below, so a blocked attempt
                        // does not consume a use.
                        return;
                    }
                }
                // Every paid-path opening clears the first-use flag and increments the count, so
                // the free first use also counts toward the getNumbers() limit.
                SharePreferenceUtils.put("IS_FIRST_NAVIGATION", false);
                useCount++;
                SharePreferenceUtils.put("IS_FIRST_NAVIGATION_ADD", useCount);
            } else {
                startActivity(new Intent(requireActivity(), RulerActivity.class));
            }
        });
    }

    /**
     * The header depends on the cached user name: when present it shows that name, the filled
     * avatar and the intro. The VIP badge appears only when charging applies and MAP_VR is usable.
     * When the name is absent, the default avatar and login prompt are shown and the badge and
     * intro are hidden.
     */
    public final void refreshLoginState() {
        boolean isVip = CacheUtils.canUse(FeatureEnum.MAP_VR);
        if (!TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
            binding.userName.setText(CacheUtils.getUserPassword().getUserName());
            if (AppConfig.isChargeOn() || CacheUtils.isNeedPay()) {
                binding.vipBadge.setVisibility(isVip ? View.VISIBLE : View.GONE);
            } else {
                binding.vipBadge.setVisibility(View.GONE);
            }
            binding.avatar.setImageResource(R.mipmap.imgheader_s);
            binding.introduce.setVisibility(View.VISIBLE);
        } else {
            binding.introduce.setVisibility(View.GONE);
            binding.avatar.setImageResource(R.mipmap.imgheader);
            binding.userName.setText("登录/注册");
            binding.vipBadge.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPositions(EventPositions2 positions) {
        try {
            if (!TextUtils.isEmpty(pendingKeyword)) {
                searchCategory(pendingKeyword);
                pendingKeyword = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResult(PayResultEvent event) {
        try {
            if (event != null) {
                if (event.isSuccess()) {
                    refreshLoginState();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPay(PayEvent event) {
        try {
            if (event.isSucceed()) {
                refreshLoginState();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAutoLogin(AutoLoginEvent event) {
        if (event != null)
            if (event.isSuccess()) {
                try {
                    refreshLoginState();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteUser(DeleteUserEvent event) {
        hideLoading();
        if (event != null) {
            if (!event.isSuccess()) {
                if (!TextUtils.isEmpty(event.getMsg())) {
                    Toast.makeText(requireActivity(), "" + event.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(requireActivity(), "注销失败，请重试！", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(requireActivity(), "注销成功", Toast.LENGTH_SHORT).show();
                refreshLoginState();
            }
        }
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            StatusBarHelper.fitView(binding.statusBarView, requireActivity());
            if (!TextUtils.isEmpty(MyApplication.getInstance().getLocation().getCity())) {
                binding.city.setText(MyApplication.getInstance().getLocation().getCity());
            }
            // The intro text is stored under the userId followed by "introduce", so each user id
            // has its own entry. An empty stored value shows the placeholder text.
            String introduce = (String) SharePreferenceUtils.get(CacheUtils.getLoginData().getUserId() + "introduce", "");
            if (!TextUtils.isEmpty(introduce)) {
                binding.introduce.setText("简介：" + introduce);
            } else {
                binding.introduce.setText("简介：暂无");
            }
            // Favorite list 0 drives the favorite counter. A null or empty list shows "-" rather
            // than 0.
            List<Object> favorites = ListCacheConfig.getFavoriteList(0);
            if (favorites != null && favorites.size() > 0) {
                binding.favoriteCount.setText("" + favorites.size());
            } else {
                binding.favoriteCount.setText("-");
            }

            List<BrowseScenicSpotVOEntity> scenicSpotList =
                    ListCacheConfig.getFavorite3();//景区
            List<PoiBean> poiList =
                    ListCacheConfig.getFavorite2();//地图
            // The saved counter is the sum of the scenic-spot and POI caches. For example, 2 spots
            // and 3 POIs show "5", and both lists null or empty show "-".
            int counts = 0;
            if (scenicSpotList != null && scenicSpotList.size() > 0) {
                counts += scenicSpotList.size();
            }
            if (poiList != null && poiList.size() > 0) {
                counts += poiList.size();
            }
            if (counts > 0) {
                binding.savedCount.setText("" + counts);
            } else {
                binding.savedCount.setText("-");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_find_1;
    }

    @Override
    public void initView() {
        super.initView();
        // A clicked map item is serialized to JSON with GsonUtil and passed to the details screen
        // as a string.
        adapter = new Fragment1Adapter(requireActivity(), mapListBean -> {
            MapsDetailsActivity.startIntent(requireActivity(), GsonUtil.toJson(mapListBean));
        });
        // load the bundled province map list off the main thread
        disposable = Observable.just("chinaMap.txt")
                .map(this::parseMapData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LoadMData>() {
                    @Override
                    public void accept(LoadMData mapData) throws Exception {
                        // Runs on the main thread through observeOn, so the adapter is filled only
                        // after parsing has finished on the IO scheduler.
                        adapter.setData(buildMapList(mapData.getGroupList()));
                    }
                });
        // Two columns of map items.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(requireActivity(), 2));
        binding.recyclerView.setAdapter(adapter);
        binding.search.setOnClickListener(v -> {
            if (canClick()) {
                PermissionUtils.request(requireActivity(), PermissionUtils.LOCATION_PERMISSIONS, PermissionTips.LOCATION_TIP, new PermissionUtils.Callback() {
                    @Override
                    public void onGranted() {
                        // Unlike searchCategory, this checks the city rather than the address.
                        // When the city is missing it requests a position refresh and shows a
                        // toast without remembering the tap, so the user must tap again.
                        if (!TextUtils.isEmpty(MyApplication.getInstance().getLocation().getCity())) {
                            SearchActivityMain2.startAc(requireActivity(), "");
                        } else {
                            EventBus.getDefault().post(new RefreshPositionEvent());
                            ToastUtils.show(requireActivity(), "获取数据失败，请稍后再试~");
                        }
                    }

                    @Override
                    public void onDenied() {

                    }
                });
            }
        });
        setCategoryClickListeners();
        setFeatureClickListeners();
        // Fills the header once at creation. The event handlers and later calls keep it current.
        refreshLoginState();
    }

    /**
     * Only the first subgroup of the first group is used; an empty group or subgroup list makes
     * get(0) throw. Each bean is overwritten with the same fixed group name, ids and map type 1
     * before being appended. The returned list is the mapList field itself, so the adapter
     * receives that shared list.
     */
    public List<MapGroup.MapSubGroup.MapListBean> buildMapList(List<MapGroup> groupList) {
        //只取第一组的数据
        List<MapGroup.MapSubGroup.MapListBean> mapListBeans =
                groupList.get(0).getSubGroupList().get(0).getMapList();
        //取出第一组数据中的地图列表，修改分组信息后添加到mapList中
        for (int i = 0; i < mapListBeans.size(); i++) {
            MapGroup.MapSubGroup.MapListBean mapListBean = mapListBeans.get(i);
            mapListBean.setGroupName("国内各省地图高清画幅下载查看");
            mapListBean.setParentId("1fe5616we1f56ew156fwe1");
            mapListBean.setParentGroupName("中国地图");
            mapListBean.setGroupId("2");
            mapListBean.setMapType(1);
            mapList.add(mapListBean);
        }
        return mapList;
    }

    /**
     * fileName is the asset file name. Any read or parse failure yields a new empty LoadMData
     * instead of an exception.
     */
    public LoadMData parseMapData(String fileName) {
        // Called inside map() on the IO scheduler. The asset text is read whole and parsed into
        // LoadMData with Gson.
        try {
            String mapJson = AssetUtils.readText(requireActivity(), fileName);
            return GsonUtil.fromJson(mapJson, LoadMData.class);
        } catch (Exception exception) {
            exception.printStackTrace();
            return new LoadMData();
        }
    }

    @Override
    public boolean isLazyLoad() {
        return true;
    }

}
