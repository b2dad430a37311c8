package cn.com.elrotor.mobile.common.livedata

import androidx.lifecycle.MutableLiveData

/** The located city and district that the city column follows. */
data class CityColumn(val city: String?, val district: String?)

/** Holds the current city of the city column; observers are told when it changes. */
class ChangeCityColumnLiveData private constructor() : MutableLiveData<CityColumn?>() {

    /** Sets the city and district, from any thread. */
    fun updateCity(city: String?, district: String?) {
        postValue(CityColumn(city, district))
    }

    companion object {
        private val instance = ChangeCityColumnLiveData()

        @JvmStatic
        fun getInstance(): ChangeCityColumnLiveData = instance

        /** The current city as list requests send it (cityid): the located city, "" before any. */
        @JvmStatic
        fun getCityId(): String = instance.value?.city ?: ""
    }
}
