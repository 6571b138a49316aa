package net.lantetix.phone.app.model.repository.models;

/**
 * Day and night periods. A day period is 10 × (days since 1970-01-01) + period, where the period
 * digit is 0 for daytime and 1 for night.
 */
public interface IDayPeriodModel {

    long getDayPeriod();

    long getPeriod();

    boolean isDayTimePeriod(long period);
}
