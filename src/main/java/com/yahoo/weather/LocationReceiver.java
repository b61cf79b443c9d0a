/*
 * Handles a BDLocation delivered through the c_2 callback a(). It first builds a text summary from
 * the result's values, then acts on the value of j(). For 61, 161 and 66 it turns the location
 * into a place-query URL with YahooWeatherApiHandler.buildPlacesUrl and runs a LocationSearchTask
 * whose callback is the owning WeatherLocator. For any other value it logs the value and calls b()
 * on the owner's locationClient.
 */
package com.yahoo.weather;

import android.content.Context;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.c_2;
import com.ol.kkwidget.weather.LocationSearchTask;

/**
 * Instance registered on the client by WeatherLocator's constructor, which passes itself as the
 * owner.
 */
final class LocationReceiver implements c_2{

	/**
	 * Owner that receives the place-search result, and whose locationClient is reached when the
	 * lookup is not started.
	 */
	final WeatherLocator owner;
	
	public Context context;

	public LocationReceiver(WeatherLocator weatherLocator, Context context) {
		this.owner = weatherLocator;
		this.context = context;
	}

	@Override
	public final void a(BDLocation addr_location) {
		
		// Every summary starts with c(), j(), d(), e() and h() under fixed labels; the branches
		// below add more lines depending on j().
		StringBuffer sb = new StringBuffer(256);
        sb.append("time : ");
        sb.append(addr_location.c());
        sb.append("\nerror code : ");
        sb.append(addr_location.j());
        sb.append("\nlatitude : ");
        sb.append(addr_location.d());
        sb.append("\nlontitude : ");
        sb.append(addr_location.e());
        sb.append("\nradius : ");
        sb.append(addr_location.h());
        
        
        // The value of j() is read again for each comparison; only 61 adds g(), k(), f(), l() and
        // o() to the summary.
        if (addr_location.j() == 61){
            sb.append("\nspeed : ");
            sb.append(addr_location.g());
            sb.append("\nsatellite : ");
            sb.append(addr_location.k());
            sb.append("\nheight : ");
            sb.append(addr_location.f());
            sb.append("\ndirection : ");
            sb.append(addr_location.l());
            sb.append("\naddr : ");
            sb.append(addr_location.o());
            sb.append("\ndescribe : ");
            sb.append("gps定位成功");
            sb.append(true);
        } else if (addr_location.j() == 161){
            sb.append("\naddr : ");
            sb.append(addr_location.o());
            //运营商信息
            sb.append("\noperationers : ");
            sb.append(addr_location.r());
            sb.append("\ndescribe : ");
            sb.append("网络定位成功");
            sb.append(true);
        } else if (addr_location.j() == 66) {
            sb.append("\ndescribe : ");
            sb.append("离线定位成功，离线定位结果也是有效的");
            sb.append(true);
        } else if (addr_location.j() == 167) {
            sb.append("\ndescribe : ");
            sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
            sb.append(false);
        } else if (addr_location.j() == 63) {
            sb.append("\ndescribe : ");
            sb.append("网络不同导致定位失败，请检查网络是否通畅");
            sb.append(false);
        } else if (addr_location.j() == 62) {
            sb.append("\ndescribe : ");
            sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
            sb.append(false);
        }
        
        // 61 (GPS), 161 (network) and 66 (offline) are successful fixes
        if(addr_location.j() == 61 || addr_location.j() == 161 || addr_location.j() == 66){
        	WeatherLocator locator = owner;
        	// For example, a result whose j() is 161 reaches here, and its d() and e() values fill
        	// the lat and lon slots of the query.
        	String url = YahooWeatherApiHandler.buildPlacesUrl(addr_location);
        	LocationSearchTask task = new LocationSearchTask();
        	// The owner implements ResultCallback's onResult and onError, so the search outcome
        	// goes back to WeatherLocator.
        	task.setCallback(locator);
        	// The URL is passed as a one-element params array.
        	task.execute(new String[]{url});
        }else{
        	Log.e("requestLocationError", String.valueOf(addr_location.j()));
        	
        	// The null check skips the b() call when the owner's client field has been set to
        	// null.
        	if(owner.locationClient != null){
        		owner.locationClient.b();
        	}
        }
		
	}

}
