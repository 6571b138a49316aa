package app.compose.lazygrid;

import io.reactivex.functions.Function;

import net.lantetix.phone.app.model.data.bean.AdBean;

/**
 * Marks a cover ad with the ad type (launch, resume, AD2, news page…) it was requested for, so the
 * cover ad cache can keep it under that type.
 */
public final class CoverAdTypeMapper implements Function<AdBean, AdBean>
{
    public final int adType;

    public CoverAdTypeMapper(int adType){
        this.adType=adType;
    }

    @Override
    public AdBean apply(AdBean adBean)
    {
        adBean.setAdType(adType);
        return adBean;
    }
}
