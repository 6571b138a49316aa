/*
 * An immutable value holding a year, two month numbers and two long redeem bounds. Equality,
 * hashing and text form all use the same five fields, so equal objects always hash alike.
 */
package app.viewmodel.lambdas;

import text.StringFormatter;

/**
 * The fields are final and set only in the constructor, so a shared instance cannot change after
 * it is built.
 */
public final class InvoicePrizeDate {
    public final int  invoYear;
    public final int  invoFirstMonth;
    public final int  invoSecondMonth;
    public final long redeemStart;
    public final long redeemEnd;

    public InvoicePrizeDate(int year, int firstMonth, int secondMonth, long redeemStart, long redeemEnd) {
        super();
        this.invoYear = year;
        this.invoFirstMonth = firstMonth;
        this.invoSecondMonth = secondMonth;
        this.redeemStart = redeemStart;
        this.redeemEnd = redeemEnd;
    }

    /**
     * The fields are compared in declaration order, and the method returns false at the first
     * mismatch. An object of any other class, or null, fails the instanceof test.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InvoicePrizeDate)) {
            return false;
        }
        InvoicePrizeDate invoprizedate = (InvoicePrizeDate) obj;
        int year = invoprizedate.invoYear;
        if (this.invoYear != year) {
            return false;
        }
        int first = invoprizedate.invoFirstMonth;
        if (this.invoFirstMonth != first) {
            return false;
        }
        int second = invoprizedate.invoSecondMonth;
        if (this.invoSecondMonth != second) {
            return false;
        }
        if (this.redeemStart != invoprizedate.redeemStart) {
            return false;
        }
        return this.redeemEnd == invoprizedate.redeemEnd;
    }

    /**
     * This is a 31-multiplier polynomial over the five fields, and each long is folded into an int
     * by XOR-ing its high and low halves. For example, year 1 with all other fields 0 gives
     * ((1*31+0)*31+0)*31 = 29791, then 29791*31 = 923521.
     */
    public final int hashCode() {
        int invoYear = this.invoYear;
        int hashCode = ((invoYear * 31 + this.invoFirstMonth) * 31 +
                this.invoSecondMonth) * 31;
        long redeemStart = this.redeemStart;
        long redeemEnd = this.redeemEnd;
        return (hashCode + (int) (redeemStart ^ (redeemStart >>> 32))) * 31 +
                (int) (redeemEnd ^ (redeemEnd >>> 32));
    }

    /**
     * The output lists the fields in the form name=value, in declaration order, inside
     * "InvoicePrizeDate(" and ")".
     */
    public final String toString() {
        StringBuilder invoStb = new StringBuilder();
        invoStb.append("InvoicePrizeDate(invoYear=");
        invoStb.append(this.invoYear);
        invoStb.append(", invoFirstMonth=");
        invoStb.append(this.invoFirstMonth);
        invoStb.append(", invoSecondMonth=");
        invoStb.append(this.invoSecondMonth);
        invoStb.append(", redeemStart=");
        invoStb.append(this.redeemStart);
        invoStb.append(", redeemEnd=");
        return StringFormatter.appendTail(invoStb, this.redeemEnd, ")");
    }
}
