/*
 * Holds a paged store list result: data is a StoreList giving a total count and a list of
 * StoreInfo records. Each record has an address, coordinates, region ids and names, an image,
 * status flags and a distance. The class extends CommonBean and implements DelegateItem, so the
 * same object can be passed to code typed against that interface. Fields have package access, so
 * classes in this package can read them directly as well as through the getters.
 */
package com.common.business.bean.location;

import com.renmera.commonui.utils.DelegateItem;
import com.renmera.net.model.CommonBean;

import java.io.Serializable;
import java.util.List;

public class StoreInfoResult extends CommonBean implements DelegateItem, Serializable
{

    /**
     * Null until setData is called, so check it before reading the list.
     */
    StoreList data;

    public StoreList getData()
    {
        return data;
    }

    public void setData(StoreList data)
    {
        this.data = data;
    }

    /**
     * A non-static inner class: creating one needs an enclosing result, as in result.new
     * StoreList(). Java serialization of it also writes that enclosing result, which is why
     * StoreInfoResult must itself be Serializable.
     */
    public class StoreList implements Serializable
    {

        /**
         * Nothing ties total to list.size(); the two are set independently.
         */
        int total;
        List<StoreInfo> list;

        public List<StoreInfo> getList()
        {
            return list;
        }

        public int getTotal()
        {
            return total;
        }

        public void setList(List<StoreInfo> list)
        {
            this.list = list;
        }

        public void setTotal(int total)
        {
            this.total = total;
        }
    }

    /**
     * Also an inner class, so the same enclosing-instance rule applies: result.new StoreInfo().
     */
    public class StoreInfo implements Serializable
    {

        int active_status;
        String addr;
        int id;
        String img_face;
        int is_private;
        /**
         * Coordinates are kept as strings, so any numeric use must parse them first.
         */
        String lat;
        String lng;
        int region_city_id;
        String region_city_name;
        int region_zone_id;
        String region_zone_name;
        String store_name;
        int is_prefer; // 0 or 1
        /**
         * Starts at -1 in objects built by the constructor, which no real distance can equal.
         * getDistance returns -1 until setDistance is called.
         */
        double distance = -1;

        public int getActive_status()
        {
            return active_status;
        }

        public String getAddr()
        {
            return addr;
        }

        public double getDistance()
        {
            return distance;
        }

        public int getId()
        {
            return id;
        }

        public String getImg_face()
        {
            return img_face;
        }

        public int getIs_prefer()
        {
            return is_prefer;
        }

        public int getIs_private()
        {
            return is_private;
        }

        public String getLat()
        {
            return lat;
        }

        public String getLng()
        {
            return lng;
        }

        public int getRegion_city_id()
        {
            return region_city_id;
        }

        public String getRegion_city_name()
        {
            return region_city_name;
        }

        public int getRegion_zone_id()
        {
            return region_zone_id;
        }

        public String getRegion_zone_name()
        {
            return region_zone_name;
        }

        public String getStore_name()
        {
            return store_name;
        }

        public void setActive_status(int active_status)
        {
            this.active_status = active_status;
        }

        public void setAddr(String addr)
        {
            this.addr = addr;
        }

        public void setDistance(double distance)
        {
            this.distance = distance;
        }

        public void setId(int id)
        {
            this.id = id;
        }

        public void setImg_face(String img_face)
        {
            this.img_face = img_face;
        }

        public void setIs_prefer(int is_prefer)
        {
            this.is_prefer = is_prefer;
        }

        public void setIs_private(int is_private)
        {
            this.is_private = is_private;
        }

        public void setLat(String lat)
        {
            this.lat = lat;
        }

        public void setLng(String lng)
        {
            this.lng = lng;
        }

        public void setRegion_city_id(int region_city_id)
        {
            this.region_city_id = region_city_id;
        }

        public void setRegion_city_name(String region_city_name)
        {
            this.region_city_name = region_city_name;
        }

        public void setRegion_zone_id(int region_zone_id)
        {
            this.region_zone_id = region_zone_id;
        }

        public void setRegion_zone_name(String region_zone_name)
        {
            this.region_zone_name = region_zone_name;
        }

        public void setStore_name(String store_name)
        {
            this.store_name = store_name;
        }
    }

}
