/*
 * Wraps a Kotlin mapper for use as an RxJava Function, with each call passing the input through
 * map once. The integer code picks which result type is checked: lists, single sources, beans, a
 * String, or no check at all. Since R is erased, a wrong code only shows up as a
 * ClassCastException when apply runs.
 */
package app.repository.callbacks;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.List;

import kotlin.jvm.functions.Function1;

import net.lantetix.phone.app.model.data.bean.ApiListBean;
import net.lantetix.phone.app.model.data.bean.DailyWeatherBean;
import net.lantetix.phone.app.model.data.bean.RegionCodeBean;
import net.lantetix.phone.app.model.data.bean.TabBean;
import net.lantetix.phone.app.model.data.bean.TarotEntryBean;
import net.lantetix.phone.app.model.data.bean.VideoChannelCategoryBean;
import net.lantetix.phone.app.model.repository.repositories.impl.TarotRepository;
import net.lantetix.phone.app.model.repository.repositories.impl.VideoChannelCategoryRepository;

/**
 * Adapts a Kotlin one-argument function to an RxJava Function. The type value chooses a checked
 * cast of the mapper's result.
 */
public final class ViewModelResultMapper<T, R> implements Function<T, R> {

  /**
   * Listed codes are 0 to 18 and 28; negative values or values above 28 also reach the default
   * branch.
   */
  public final int type;
  public final Function1 mapper;

  /**
   * The type must fit what mapper returns. It is fixed at construction.
   */
  public ViewModelResultMapper(int type, Function1 mapper) {
    this.type = type;
    this.mapper = mapper;
  }

  /**
   * The cast to R is unchecked under erasure, so a mismatch the switch lets through surfaces
   * later, where the caller uses R.
   */
  @Override
  @SuppressWarnings("unchecked")
  public final R apply(T input) {
    return (R) map(input);
  }

  private Object map(Object input) {
    switch (type) {
      // The view models map their own results (their old helpers for types 19 to 27 are gone),
      // so any unlisted type returns the mapper's result without a cast.
      default:
        return mapper.invoke(input);
      case 0:
        return (SingleSource) mapper.invoke(input);
      case 1:
        return (List) mapper.invoke(input);
      case 2:
        return (List) mapper.invoke(input);
      case 3:
        return (RegionCodeBean) mapper.invoke(input);
      case 4: {
        // Reading TarotRepository.Companion ensures that class is initialized before the mapper
        // runs; cases 8 and 9 do the same for VideoChannelCategoryRepository.
        TarotRepository.Companion companion = TarotRepository.Companion;
        return (TabBean) mapper.invoke(input);
      }
      case 5: {
        TarotRepository.Companion companion = TarotRepository.Companion;
        return (SingleSource) mapper.invoke(input);
      }
      case 6: {
        TarotRepository.Companion companion = TarotRepository.Companion;
        return (TarotEntryBean) mapper.invoke(input);
      }
      case 7:
        return (TarotRepository.TarotData) mapper.invoke(input);
      case 8: {
        VideoChannelCategoryRepository.Companion companion = VideoChannelCategoryRepository.Companion;
        return (List) mapper.invoke(input);
      }
      case 9: {
        VideoChannelCategoryRepository.Companion companion = VideoChannelCategoryRepository.Companion;
        return (VideoChannelCategoryBean) mapper.invoke(input);
      }
      case 10:
        return (List) mapper.invoke(input);
      case 11:
        return (SingleSource) mapper.invoke(input);
      case 12:
        return (List) mapper.invoke(input);
      case 13:
        return (SingleSource) mapper.invoke(input);
      case 14:
        // A String cast; a StringBuilder or other CharSequence from the mapper fails here.
        return (String) mapper.invoke(input);
      case 15:
        return (List) mapper.invoke(input);
      case 16:
        return (SingleSource) mapper.invoke(input);
      case 17:
        return (DailyWeatherBean) mapper.invoke(input);
      case 18:
        return (List) mapper.invoke(input);
      // ApiListBean is checked only for code 28; the List casts elsewhere do not check element
      // types, and null passes every cast.
      case 28:
        return (ApiListBean) mapper.invoke(input);
    }
  }
}
