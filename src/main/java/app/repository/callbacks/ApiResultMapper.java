/*
 * Adapts a Kotlin one-argument function to an RxJava Function and casts the function's result to a
 * type chosen by an integer code. The code is fixed at construction; apply hands the input to map,
 * which invokes the mapper once and applies the cast for that code. A mismatch between code and
 * mapper result surfaces as a ClassCastException when apply runs rather than at construction.
 */
package app.repository.callbacks;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.lantetix.phone.app.model.data.bean.DailyWeatherBean;
import net.lantetix.phone.app.model.data.bean.LiveReminderBean;
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseRespVo;
import net.lantetix.phone.app.model.repository.repositories.impl.CoverageRepository;
import net.lantetix.phone.app.model.repository.repositories.impl.PagedNewsRepositoryBase;

public final class ApiResultMapper<T, R> implements Function<T, R> {

  /**
   * Selects the cast in map; codes 0 to 28 are listed and any other value falls to the List cast.
   */
  public final int type;
  public final Function1 mapper;

  public ApiResultMapper(int type, Function1 mapper) {
    this.type = type;
    this.mapper = mapper;
  }

  /**
   * The outer cast to R is unchecked under erasure, so the switch casts are the only runtime type
   * check here.
   */
  @Override
  @SuppressWarnings("unchecked")
  public final R apply(T input) {
    return (R) map(input);
  }

  private Object map(Object input) {
    switch (type) {
      // A List cast checks only that the result is a List, not its element type; a null result
      // passes every cast.
      default:
        return (List) mapper.invoke(input);
      case 0:
        return (MemberXBaseRespVo) mapper.invoke(input);
      case 1:
        return (SingleSource) mapper.invoke(input);
      case 2:
        return (SingleSource) mapper.invoke(input);
      case 3:
        return (SingleSource) mapper.invoke(input);
      case 4:
        return (MemberXBaseRespVo) mapper.invoke(input);
      case 5:
        return (SingleSource) mapper.invoke(input);
      case 6: {
        // Reading the repository's Companion field makes sure that class is initialized before the
        // mapper runs.
        CoverageRepository.Companion companion = CoverageRepository.Companion;
        return (List) mapper.invoke(input);
      }
      case 7: {
        CoverageRepository.Companion companion = CoverageRepository.Companion;
        return (List) mapper.invoke(input);
      }
      case 8:
        return (List) mapper.invoke(input);
      case 9:
        return (List) mapper.invoke(input);
      case 10:
        return (List) mapper.invoke(input);
      case 11:
        return (List) mapper.invoke(input);
      case 12:
        return (DailyWeatherBean) mapper.invoke(input);
      case 13:
        return (List) mapper.invoke(input);
      case 14:
        return (List) mapper.invoke(input);
      case 15:
        return (List) mapper.invoke(input);
      case 16:
        return (List) mapper.invoke(input);
      case 17:
        return (List) mapper.invoke(input);
      case 18:
        return (List) mapper.invoke(input);
      case 19:
        return (List) mapper.invoke(input);
      case 20:
        return (List) mapper.invoke(input);
      case 21:
        return (LiveReminderBean) mapper.invoke(input);
      case 22:
        return (Unit) mapper.invoke(input);
      case 23: {
        PagedNewsRepositoryBase.Companion companion = PagedNewsRepositoryBase.Companion;
        return (SingleSource) mapper.invoke(input);
      }
      case 24: {
        PagedNewsRepositoryBase.Companion companion = PagedNewsRepositoryBase.Companion;
        // The result must be a boxed Integer; a Long or other Number fails the cast.
        return (Integer) mapper.invoke(input);
      }
      case 25: {
        PagedNewsRepositoryBase.Companion companion = PagedNewsRepositoryBase.Companion;
        return (SingleSource) mapper.invoke(input);
      }
      case 26:
        return (SingleSource) mapper.invoke(input);
      case 27:
        return (List) mapper.invoke(input);
      case 28:
        return (SingleSource) mapper.invoke(input);
    }
  }
}
