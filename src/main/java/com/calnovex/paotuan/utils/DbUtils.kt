/*
 * Keeps one shared holder for five greenDAO DAOs, each backed by its own SQLite file that a
 * matching init method opens: cart items, search history, shop browsing footprints, chat contacts
 * and per-user message counts. Callers obtain the holder through get() and must call the relevant
 * init with a Context before using that table; until then the DAO field stays null and the
 * dependent methods skip their work or return an empty list or zero. Cart rows are found by
 * restaurant and sku; their cart_nun count is raised or lowered, and a row is deleted when the
 * count reaches zero. Search history and footprints are capped near 19 rows and are read back
 * newest-first by reversing the load order. Most methods catch exceptions and print them rather
 * than passing them to the caller.
 */
package com.calnovex.paotuan.utils

import android.content.Context
import android.text.TextUtils

import com.calnovex.baselibs.utils.LogUtils
import com.calnovex.paotuan.bean.CartBean
import com.calnovex.paotuan.bean.FootPrintBean
import com.calnovex.paotuan.bean.MessageCount
import com.calnovex.paotuan.bean.SearchFoodBean
import com.calnovex.paotuan.bean.ShopMenuBean
import com.calnovex.paotuan.bean.UserContacts
import com.calnovex.paotuan.greendao.CartBeanDao
import com.calnovex.paotuan.greendao.DaoMaster
import com.calnovex.paotuan.greendao.FootPrintBeanDao
import com.calnovex.paotuan.greendao.MessageCountDao
import com.calnovex.paotuan.greendao.SearchFoodBeanDao
import com.calnovex.paotuan.greendao.UserContactsDao

import java.util.Collections

/**
 * Plain class with no constructor arguments; the companion lets every caller reach the same
 * instance, so DAOs set by one init call are visible to all later calls.
 */
class DbUtils {

    /**
     * Null until initCartBeanDao succeeds; every cart method checks it or works through a helper
     * that returns an empty list when it is null.
     */
    private var cartBeanDao: CartBeanDao? = null

    companion object {

        /**
         * Created lazily on the first get() call and kept for the life of the process.
         */
        private var instance: DbUtils? = null

        private fun setInstance(utils: DbUtils) {
            Companion.instance = utils
        }

        /**
         * Not synchronized itself; only get() calls it, and get() holds the companion lock, so two
         * threads cannot both see null and create separate instances.
         */
        private fun getInstance(): DbUtils {
            if (Companion.instance == null) {
                Companion.instance = DbUtils()
            }
            return Companion.instance!!
        }

        /**
         * Locks on the companion object, so concurrent first calls share one DbUtils and therefore
         * one set of DAO fields.
         */
        @Synchronized
        fun get(): DbUtils {
            return getInstance()
        }
    }

    //购物车db
    /**
     * 初始化
     * @param context
     */
    fun initCartBeanDao(context: Context) {
        // Opening writableDatabase creates "cartBean.db" and its schema if needed; calling this
        // again builds a fresh helper and session and replaces the stored DAO. On failure the
        // exception is printed and cartBeanDao keeps its previous value.
        try {
            val devOpenHelper = DaoMaster.DevOpenHelper(context, "cartBean.db", null)
            val db = devOpenHelper.writableDatabase
            val daoMaster = DaoMaster(db)
            val daoSession = daoMaster.newSession()
            cartBeanDao = daoSession.cartBeanDao

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Lowers by one the cart quantity of the food's first spec only (specfoods[0]). Example: a row
     * with cart_nun 2 is saved with 1, and a row with 1 drops to 0 and is deleted. An empty
     * specfoods list throws inside the try and is only printed.
     */
    fun deleteCart(currentFood: ShopMenuBean.FoodsBean) {
        LogUtils.d("--currentFood:$currentFood")
        var currentCartBean: CartBean? = null
        try {
            LogUtils.d("--cartBeanDao:$cartBeanDao")
            if (null != cartBeanDao) {
                val allList = cartBeanDao!!.queryBuilder()
                        .where(CartBeanDao.Properties.Restaurant_id.eq(currentFood.restaurant_id))
                        .list()
                LogUtils.d("--allList:$allList")
                // If several rows share the sku, the last one in query order is the one updated.
                for (cartBean in allList) {
                    if (cartBean.sku_id == currentFood.specfoods[0].sku_id) {
                        currentCartBean = cartBean
                    }
                }
                LogUtils.d("--currentCartBean:$currentCartBean")
                if (currentCartBean != null) {
                    currentCartBean.cart_nun = currentCartBean.cart_nun - 1
                    if (currentCartBean.cart_nun == 0) {
                        if (null != cartBeanDao) {
                            cartBeanDao!!.delete(currentCartBean)
                        }
                    } else {
                        LogUtils.d("--over currentCartBean insertOrReplace:$currentCartBean")
                        if (null != cartBeanDao) {
                            cartBeanDao!!.insertOrReplace(currentCartBean)
                        }
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Same decrement-then-delete-at-zero logic as deleteCart, but the caller passes the sku and
     * restaurant ids directly instead of a FoodsBean.
     */
    fun deleteSkuCart(skuId: Int, restaurantId: Int) {
        var currentCartBean: CartBean? = null
        try {
            LogUtils.d("--cartBeanDao:$cartBeanDao")
            if (null != cartBeanDao) {
                val allList = cartBeanDao!!.queryBuilder()
                        .where(CartBeanDao.Properties.Restaurant_id.eq(restaurantId))
                        .list()
                LogUtils.d("--allList:$allList")
                for (cartBean in allList) {
                    if (cartBean.sku_id == skuId) {
                        currentCartBean = cartBean
                    }
                }
                LogUtils.d("--currentCartBean:$currentCartBean")
                if (currentCartBean != null) {
                    currentCartBean.cart_nun = currentCartBean.cart_nun -1
                    // Only an exact zero removes the row; any other result, including a negative
                    // one, is written back with insertOrReplace.
                    if (currentCartBean.cart_nun == 0) {
                        if (null != cartBeanDao) {
                            cartBeanDao!!.delete(currentCartBean)
                        }
                    } else {
                        LogUtils.d("--over currentCartBean insertOrReplace:$currentCartBean")
                        if (null != cartBeanDao) {
                            cartBeanDao!!.insertOrReplace(currentCartBean)
                        }
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Deletes each cart row of one restaurant one at a time. There is no try block here, so
     * database errors reach the caller.
     */
    fun clearCart(restaurantId: Int) {
        cartBeanDao?.let {
            val allList = cartBeanDao!!.queryBuilder()
                    .where(CartBeanDao.Properties.Restaurant_id.eq(restaurantId))
                    .list()
            for (bean in allList) {
                cartBeanDao?.let {
                    cartBeanDao!!.delete(bean)
                }
            }
        }
    }

    /**
     * Adds one to an existing cart row; when no row matches the sku and restaurant, nothing is
     * inserted, unlike insertCart.
     */
    fun insertSkuCart(skuId: Int, restaurantId: Int) {
        var currentCartBean: CartBean? = null
        try {
            if (null != cartBeanDao) {
                val allList = cartBeanDao!!.queryBuilder()
                        .where(CartBeanDao.Properties.Restaurant_id.eq(restaurantId))
                        .list()
                for (cartBean in allList) {
                    if (cartBean.sku_id == skuId) {
                        currentCartBean = cartBean
                    }
                }
                if (currentCartBean != null) {
                    currentCartBean!!.cart_nun = currentCartBean!!.cart_nun + 1
                    LogUtils.d("--over currentCartBean insertOrReplace:$currentCartBean")
                    cartBeanDao!!.insertOrReplace(currentCartBean)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Safe to call before init because getAllCartList returns an empty list then, so the loop
     * never reaches the !! dereference; delete errors are not caught.
     */
    fun removeCart(restaurant_id: Int) {
        val allList = getAllCartList(restaurant_id)
        for (cartBean in allList) {
            cartBeanDao!!.delete(cartBean)
        }
    }

    /**
     * Matches the sku across every restaurant, using the single-argument overload.
     */
    fun removeCartSkuId(skuId: Int) {
        val allList = getAllCartListBySkuId(skuId)
        for (cartBean in allList) {
            cartBeanDao!!.delete(cartBean)
        }
    }

    /**
     * 插入购物车
     * @param name
     * @param activitiesInfo
     * @param currentFood
     * @param spec 选中的规格
     */
    fun insertCart(name: String, activitiesInfo: String, currentFood: ShopMenuBean.FoodsBean, spec: ShopMenuBean.FoodsBean.SpecfoodsBean) {
        LogUtils.d("--currentFood:$currentFood")
        // Looks up the row by restaurant and selected spec's sku. If it exists, its count goes up
        // by one; otherwise a new row is created with count 1.
        var currentCartBean: CartBean? = null
        try {
            LogUtils.d("--cartBeanDao:$cartBeanDao")
            if (null != cartBeanDao) {
                val allList = cartBeanDao!!.queryBuilder()
                        .where(CartBeanDao.Properties.Restaurant_id.eq(currentFood.restaurant_id))
                        .list()
                LogUtils.d("--allList:$allList")
                for (cartBean in allList) {
                    if (cartBean.sku_id == spec.sku_id) {
                        currentCartBean = cartBean
                    }
                }
                LogUtils.d("--currentCartBean:$currentCartBean")
                if (currentCartBean != null) {
                    currentCartBean.cart_nun = currentCartBean.cart_nun + 1
                    LogUtils.d("--over currentCartBean insertOrReplace:$currentCartBean")
                    cartBeanDao!!.insertOrReplace(currentCartBean)
                } else {
                    // A null id lets greenDAO assign the primary key on insert; price, packing fee
                    // and spec name are copied from the chosen spec, and the shop and activity
                    // text from the arguments.
                    val bean = CartBean(null, currentFood.restaurant_id, name,
                            spec.item_id, currentFood.name, 1,
                            currentFood.image_path, spec.sku_id,
                            spec.food_id, spec.price,
                            spec.packing_fee, spec.name, activitiesInfo)
                    LogUtils.d("--over currentCartBean insert:$bean")
                    cartBeanDao!!.insert(bean)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 取全部购物车
     * @return
     */
    val allCart: List<CartBean> get() {
        // Returns rows from every restaurant; an empty list means no rows, no init or a failed
        // load.
        try {
            if (null != cartBeanDao) {
                return cartBeanDao!!.loadAll()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ArrayList()
    }

    /**
     * 取商家的全部购物车
     * @return
     */
    fun getAllCartList(restaurant_id: Int): MutableList<CartBean> {
        // Filters on Restaurant_id only; the mutable list goes straight from greenDAO to the
        // caller.
        try {
            if (null != cartBeanDao) {
                return cartBeanDao!!.queryBuilder()
                        .where(CartBeanDao.Properties.Restaurant_id.eq(restaurant_id))
                        .list()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ArrayList()
    }

    /**
     * 按商家和sku取购物车
     * @return
     */
    fun getAllCartListBySkuId(restaurant_id: Int, skuId: Int): MutableList<CartBean> {
        try {
            if (null != cartBeanDao) {
                // Chained where calls on a greenDAO query builder are combined with AND, so a row
                // must match both restaurant and sku.
                return cartBeanDao!!.queryBuilder()
                        .where(CartBeanDao.Properties.Restaurant_id.eq(restaurant_id))
                        .where(CartBeanDao.Properties.Sku_id.eq(skuId))
                        .list()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ArrayList()
    }

    fun getAllCartListBySkuId(skuId: Int): List<CartBean> {
        try {
            if (null != cartBeanDao) {
                // Overload without a restaurant filter, so rows with this sku from any restaurant
                // are returned.
                return cartBeanDao!!.queryBuilder()
                        .where(CartBeanDao.Properties.Sku_id.eq(skuId))
                        .list()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ArrayList()
    }

    //搜索历史db
    private var searchFoodBeanDao: SearchFoodBeanDao? = null

    /**
     * 初始化
     * @param context
     */
    fun initSearchFoodBeanDao(context: Context) {
        // Opens its own "searchFoodBean.db" file, separate from the cart database; failures leave
        // searchFoodBeanDao unchanged.
        try {
            val devOpenHelper = DaoMaster.DevOpenHelper(context, "searchFoodBean.db", null)
            val db = devOpenHelper.writableDatabase
            val daoMaster = DaoMaster(db)
            val daoSession = daoMaster.newSession()
            searchFoodBeanDao = daoSession.searchFoodBeanDao

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 清空搜索历史
     */
    fun clearSearchFood() {
        try {
            if (searchFoodBeanDao != null) {
                // Removes every search record in one call.
                searchFoodBeanDao!!.deleteAll()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 插入搜索记录
     * @param name
     */
    fun insertSearchFood(name: String) {
        try {
            if (null != searchFoodBeanDao) {
                val foodBeans = searchFoodBeanDao!!.loadAll()
                // Caps history size before adding. Example: with 19 rows loaded, the first row
                // returned by loadAll is deleted, leaving 18, and the insert below brings the
                // count back to 19.
                if (foodBeans.size >= 19) {
                    searchFoodBeanDao!!.delete(foodBeans[0])
                }
                // Deletes earlier rows with the same name so a repeated search is stored only once
                // and lands at the end as a fresh row.
                for (i in foodBeans.indices) {
                    if (TextUtils.equals(foodBeans[i].name, name)) {
                        searchFoodBeanDao?.let {
                            searchFoodBeanDao!!.delete(foodBeans[i])
                        }
                    }
                }
                searchFoodBeanDao?.let {
                    // Null id lets greenDAO assign a new key, so the entry follows the existing
                    // rows.
                    searchFoodBeanDao!!.insert(SearchFoodBean(null, name))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 历史搜索记录
     * @return
     */
    val searchFoodList: MutableList<SearchFoodBean> get() {
        try {
            if (null != searchFoodBeanDao) {
                // loadAll returns rows in the order insertSearchFood treats as oldest-first;
                // reversing that list in place makes the latest search come first.
                val foodBeans = searchFoodBeanDao!!.loadAll()
                foodBeans?.let {
                    Collections.reverse(foodBeans)
                }
                return foodBeans
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ArrayList()
    }

    //商家浏览记录db
    private var footPrintBeanDao: FootPrintBeanDao? = null

    /**
     * 初始化
     * @param context
     */
    fun initFootPrintBeanDao(context: Context) {
        try {
            // Uses a third database file, "footPrintBeanDao.db", independent of the cart and
            // search files.
            val devOpenHelper = DaoMaster.DevOpenHelper(context, "footPrintBeanDao.db", null)
            val db = devOpenHelper.writableDatabase
            val daoMaster = DaoMaster(db)
            val daoSession = daoMaster.newSession()
            footPrintBeanDao = daoSession.footPrintBeanDao

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 根据id删除商家列表
     * @param id
     */
    fun removeFootPrintById(id: Long) {
        try {
            if (footPrintBeanDao != null) {
                // Deletes by primary key; an id with no row leaves the table unchanged.
                footPrintBeanDao!!.deleteByKey(id)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 清空商家列表
     */
    fun clearFootPrintBeanDao() {
        try {
            if (footPrintBeanDao != null) {
                footPrintBeanDao!!.deleteAll()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 根据id获取商家列表
     * @param restaurant_id
     */
    private fun getFootPrintBeanById(restaurant_id: Int): List<FootPrintBean> {
        try {
            // Used only by insertFootPrintBeanDao to check whether a restaurant is already
            // recorded.
            if (footPrintBeanDao != null) {
                return footPrintBeanDao!!.queryBuilder()
                        .where(FootPrintBeanDao.Properties.RestaurantId.eq(restaurant_id))
                        .list()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ArrayList()
    }

    /**
     * 插入商家列表
     * @param footPrintBean
     */
    fun insertFootPrintBeanDao(footPrintBean: FootPrintBean) {
        try {
            if (footPrintBeanDao != null) {
                val allList = footPrintBeanDao!!.loadAll()
                // Same 19-row cap as search history, applied before the duplicate check, so a row
                // can be trimmed even when nothing new is inserted afterwards.
                if (allList.size >= 19) {
                    footPrintBeanDao!!.delete(allList[0])
                }
                // A restaurant already present is not inserted again and keeps its old position;
                // unlike search history, a repeat visit does not move it to the newest end.
                if (getFootPrintBeanById(footPrintBean.restaurantId).size == 0) {
                    if (null != footPrintBeanDao) {
                        footPrintBeanDao!!.insert(footPrintBean)
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 商家浏览记录list
     * @return
     */
    fun getFootPrintList(): List<FootPrintBean> {
        try {
            if (footPrintBeanDao != null) {
                // Reverses the loaded list in place so the footprint inserted last is returned
                // first.
                val beans = footPrintBeanDao!!.loadAll()
                beans?.let {
                    beans.reverse()
                }
                return beans
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ArrayList()
    }

    //用户聊天列表db
    private var userContactsDao: UserContactsDao? = null

    /**
     * 初始化
     * @param context
     */
    fun initUserContactsDao(context: Context) {
        try {
            // Chat contacts live in their own "userContactsDao.db" file.
            val devOpenHelper = DaoMaster.DevOpenHelper(context, "userContactsDao.db", null)
            val db = devOpenHelper.writableDatabase
            val daoMaster = DaoMaster(db)
            val daoSession = daoMaster.newSession()
            userContactsDao = daoSession.userContactsDao

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * 插入聊天联系人
     * @param userContacts
     */
    fun insertUserContactsDao(userContacts: UserContacts) {
        try {
            if (null != userContactsDao && userContactsDao != null) {
                // insertOrReplace overwrites an existing row that has the same primary key instead
                // of adding a second one.
                userContactsDao!!.insertOrReplace(userContacts)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 根据id获得聊天联系人
     * @param restaurant_id
     */
    fun getUserContactById(restaurant_id: String): List<UserContacts> {
        try {
            if (userContactsDao != null) {
                // Despite the parameter name, the value is compared with the UserId column as a
                // string.
                return userContactsDao!!.queryBuilder()
                        .where(UserContactsDao.Properties.UserId.eq(restaurant_id))
                        .list()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ArrayList()
    }

    //聊天数量db
    private var messageCountDao: MessageCountDao? = null

    /**
     * 初始化
     * @param context
     */
    fun initMessageCountDao(context: Context) {
        try {
            // Message counts are stored in "messageCountDao.db", separate from the contacts file.
            val devOpenHelper = DaoMaster.DevOpenHelper(context, "messageCountDao.db", null)
            val db = devOpenHelper.writableDatabase
            val daoMaster = DaoMaster(db)
            val daoSession = daoMaster.newSession()
            messageCountDao = daoSession.messageCountDao

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * 插入
     * @param messageCount
     */
    fun insertMessageCountDao(messageCount: MessageCount) {
        try {
            if (null != messageCountDao && messageCountDao != null) {
                // Replaces the stored row that has the same primary key, so a caller can write a
                // new count for a user without deleting the old one first.
                messageCountDao!!.insertOrReplace(messageCount)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 根据id获得
     * @param restaurant_id
     */
    fun getMessageCountById(restaurant_id: String): List<MessageCount> {
        try {
            if (messageCountDao != null) {
                // Matches on the UserId column, the same key style as getUserContactById.
                return messageCountDao!!.queryBuilder()
                        .where(MessageCountDao.Properties.UserId.eq(restaurant_id))
                        .list()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ArrayList()
    }


    /**
     * 获得全部消息数量
     */
    fun getMessageCountAll(): Int {
        // Sums the count field of every stored row. Example: rows with counts 2, 0 and 5 give 7;
        // an empty table, a null DAO or a failed query gives 0.
        var count = 0
        try {
            if (messageCountDao != null) {
                val messageCountList = messageCountDao!!.queryBuilder()
                        .list()
                for (messageCount in messageCountList) {
                    count += messageCount.count
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return count
    }

    /**
     * 清除数据
     */
    fun removeAllMessageCount() {
        try {
            if (null != messageCountDao && messageCountDao != null) {
                // Deletes all message-count rows at once, so getMessageCountAll returns 0
                // afterwards.
                messageCountDao!!.deleteAll()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


}
