/*
 * Holds the item lists and RecyclerView adapters for a screen of grouped services. The constructor
 * creates four empty lists. setupAdapters builds two grid adapters over the news lists and binds
 * an adapter over banshiItems to the given RecyclerView. loadServices and refreshServices later
 * clear and refill banshiItems, the same list object, so the bound adapter shows the new rows
 * after one notify. refreshServices needs setupAdapters to have run first, and updateZhengWuItems
 * acts only in mode 0 once zhengWuAdapter has been assigned from outside, since no method here
 * sets it.
 */
package cn.com.elrotor.mobile.zhengwu.zhengwu_main.widget;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.mobile.zhengwu.views.ZWItemViewModel;
import cn.com.elrotor.mobile.zhengwu.views.ZhengWuBanShiListItemViewMode;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.NewsNormalViewModel;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.adapter.ZhengWuBanshiRecyclerViewAdapter;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.adapter.ZhengWuRecyclerViewAdapter;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.adapter.ZhengwuBanshiGridAdapter;

import com.cncoderx.recyclerviewhelper.RecyclerViewHelper;

import java.util.ArrayList;
import java.util.List;

import model.services.ServiceItem;
import model.services.ServicePackage;
import model.services.adapter.ServicesGridAdapter;

/**
 * 用于管理适配器和视图模型
 */
public class AdapterHelper {

    // 适配器实例
    public ZhengWuRecyclerViewAdapter zhengWuAdapter;
    public ZhengwuBanshiGridAdapter newsGridAdapter;
    public ZhengwuBanshiGridAdapter hotNewsGridAdapter;
    public ZhengWuBanshiRecyclerViewAdapter banshiAdapter;

    // 是否启用
    public boolean enabled = false;

    // 当前显示模式
    public int mode = 0;

    // 视图模型
    public List<ZWItemViewModel> zhengWuItems;
    public List<NewsNormalViewModel> newsItems;
    public List<NewsNormalViewModel> hotNewsItems;
    public List<ZhengWuBanShiListItemViewMode> banshiItems;

    public Context context;

    public AdapterHelper(Context context) {
        this.zhengWuItems = new ArrayList<>();
        this.newsItems = new ArrayList<>();
        this.hotNewsItems = new ArrayList<>();
        this.banshiItems = new ArrayList<>();
        this.context = context;
    }

    /**
     * 设置适配器
     *
     * @param items       数据列表
     * @param rvZhengWuBS 办事RecyclerView
     */
    public void setupAdapters(List<ZhengWuBanShiListItemViewMode> items, RecyclerView rvZhengWuBS) {
        // 初始化适配器
        newsGridAdapter = new ZhengwuBanshiGridAdapter(context, newsItems);
        hotNewsGridAdapter = new ZhengwuBanshiGridAdapter(context, hotNewsItems);
        // Appends rather than replaces, so calling setupAdapters twice with the same items leaves
        // each row in banshiItems twice.
        banshiItems.addAll(items);        //加入数据

        //设置适配器
        banshiAdapter = new ZhengWuBanshiRecyclerViewAdapter(banshiItems);
        RecyclerViewHelper.k(rvZhengWuBS,banshiAdapter);
    }

    /**
     * 加载服务数据
     *
     * @param servicePackage 服务数据包
     */

    public List<ZhengWuBanShiListItemViewMode> loadServices(ServicePackage servicePackage) {
        List<ZhengWuBanShiListItemViewMode> zhengWuBanShiListItemViewModes = new ArrayList<>();
        ZhengWuBanShiListItemViewMode zhengWuBanShiListItemViewMode;
        // Emptied before the loop so the result replaces the previous groups instead of adding to
        // them.
        banshiItems.clear();
        // Each ServiceData with a non-empty item list becomes one row titled by its type, with its
        // own grid adapter; a null or empty list is skipped. Example: item counts 3, 0 and 2 yield
        // two rows. A null datas throws NullPointerException.
        for (ServicePackage.ServiceData serviceData : servicePackage.datas) {
            List<ServiceItem> serviceItems = serviceData.items;
            if (serviceItems != null && !serviceItems.isEmpty()) {
                zhengWuBanShiListItemViewMode = new ZhengWuBanShiListItemViewMode();
                ServicesGridAdapter servicesGridAdapter = new ServicesGridAdapter(context, serviceData.items);
                zhengWuBanShiListItemViewMode.setTitle(serviceData.type);
                zhengWuBanShiListItemViewMode.setServicesGridAdapter(servicesGridAdapter);
                zhengWuBanShiListItemViewModes.add(zhengWuBanShiListItemViewMode);
            }
        }

        // The returned list holds the same row objects that were just added to banshiItems.
        banshiItems.addAll(zhengWuBanShiListItemViewModes);
        return zhengWuBanShiListItemViewModes;
    }

    /**
     * 更新政务适配器数据
     *
     * @param zwItemViewModels 新的数据列表
     */
    public void updateZhengWuItems(List<ZWItemViewModel> zwItemViewModels) {
        // In any other mode, or before zhengWuAdapter is set, the call does nothing and
        // zhengWuItems keeps its old contents.
        if (mode == 0 && zhengWuAdapter != null) {
            zhengWuItems.clear();
            zhengWuItems.addAll(zwItemViewModels);
            zhengWuAdapter.notifyDataSetChanged();
        }
    }

    public void refreshServices(ServicePackage servicePackage) {
        // If setupAdapters has not yet created banshiAdapter, the next line throws
        // NullPointerException after banshiItems has already been refilled.
        loadServices(servicePackage);
        banshiAdapter.notifyDataSetChanged();
    }


    /**
     * 是否启用
     */
    public boolean isEnabled() {
        return enabled;
    }


    /**
     * 设置当前显示模式
     *
     * @param mode 新的模式
     */
    public void setMode(int mode) {
        this.mode = mode;
    }
}
