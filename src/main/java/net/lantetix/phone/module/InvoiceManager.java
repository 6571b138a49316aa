/*
 * Matches invoice numbers against a list of prize-draw terms and keeps a running list of the
 * invoices checked and how many of them won. matchPrize finds the term whose year and month range
 * holds the invoice and compares trailing digits against that term's winning numbers to pick a
 * prize. When no term covers the invoice it reports Expired or NotAnnounced. It then records the
 * invoice unless the same number, year and month was seen before. Static helpers turn prizes,
 * amounts and terms into display text from string resources.
 */
package net.lantetix.phone.module;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Locale;

import net.lantetix.phone.R;
import net.lantetix.phone.app.model.data.bean.InvoicePrizeBean;
import net.lantetix.phone.helper.EtHelper;

public class InvoiceManager {

    /**
     * Feature codes understood by getLastWebUrlRes; any other value, UNKNOWN included, yields
     * null.
     */
    public static int CHECK_PRIZE = 1;
    public static int SCAN_CODE = 0;
    /** A feature with no invoice page. */
    public static int UNKNOWN = -1;

    /**
     * Prize terms that matchPrize searches in list order; when null, matchPrize returns null
     * without recording the invoice.
     */
    public final ArrayList<InvoicePrizeBean.InvoiceBean> invoiceBeans;
    /**
     * One entry per distinct invoice passed to matchPrize, in call order and whatever its result,
     * including expired, not announced and losing ones.
     */
    public final ArrayList<InvoiceRecord> records;
    /**
     * Number of recorded invoices whose result is a real prize; within this class only matchPrize
     * changes it, and only by incrementing.
     */
    public int winningCount;

    /**
     * Super through AddSixth are wins. None means a covering term was found but nothing matched;
     * Expired and NotAnnounced mean no term covered the invoice's year and month.
     */
    public enum Prize {
        Super(),
        Special(),
        First(),
        Second(),
        Third(),
        Fourth(),
        Fifth(),
        Sixth(),
        AddSixth(),
        None(),
        Expired(),
        NotAnnounced();
    }

    /**
     * The invoice being checked: its number is compared by trailing characters, while rocYear and
     * month select the prize term.
     */
    public static class InvoiceInfo {
        public String invNum;
        public int rocYear;
        public int month;

        public String getInvNum() {
            return invNum;
        }

        public int getMonth() {
            return month;
        }

        public int getRocYear() {
            return rocYear;
        }

        public void setInvNum(String invNum) {
            this.invNum = invNum;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public void setRocYear(int rocYear) {
            this.rocYear = rocYear;
        }
    }

    /**
     * Result of one check. For Expired and NotAnnounced only prize is set; otherwise the term and
     * redeem window are copied in, and prizeNum and amt stay null when the prize is None.
     */
    public static class WinningInfo {
        public int year;
        public int firstMonth;
        public int secondMonth;
        public long redeemStart;
        public long redeemEnd;
        public Prize prize;
        public String prizeNum;
        public String amt;

        /**
         * Compares every field; the two string fields go through EtHelper.objectNotEquals.
         */
        @Override
        public boolean equals(@Nullable Object obj) {
            if (obj == null || !(obj instanceof WinningInfo)) {
                return false;
            }
            WinningInfo other = (WinningInfo) obj;
            if (year != other.year) {
                return false;
            }
            if (firstMonth != other.firstMonth) {
                return false;
            }
            if (secondMonth != other.secondMonth) {
                return false;
            }
            if (redeemStart != other.redeemStart) {
                return false;
            }
            if (redeemEnd != other.redeemEnd) {
                return false;
            }
            if (prize != other.prize) {
                return false;
            }
            if (EtHelper.objectNotEquals(prizeNum, other.prizeNum)) {
                return false;
            }
            if (EtHelper.objectNotEquals(amt, other.amt)) {
                return false;
            }
            return true;
        }

        public String getAmt() {
            return amt;
        }

        public int getFirstMonth() {
            return firstMonth;
        }

        public Prize getPrize() {
            return prize;
        }

        public String getPrizeNum() {
            return prizeNum;
        }

        public long getRedeemEnd() {
            return redeemEnd;
        }

        public long getRedeemStart() {
            return redeemStart;
        }

        public int getSecondMonth() {
            return secondMonth;
        }

        public int getYear() {
            return year;
        }

        public void setAmt(String amt) {
            this.amt = amt;
        }

        public void setFirstMonth(int firstMonth) {
            this.firstMonth = firstMonth;
        }

        public void setPrize(Prize prize) {
            this.prize = prize;
        }

        public void setPrizeNum(String prizeNum) {
            this.prizeNum = prizeNum;
        }

        public void setRedeemEnd(long redeemEnd) {
            this.redeemEnd = redeemEnd;
        }

        public void setRedeemStart(long redeemStart) {
            this.redeemStart = redeemStart;
        }

        public void setSecondMonth(int secondMonth) {
            this.secondMonth = secondMonth;
        }

        public void setYear(int year) {
            this.year = year;
        }

        @Override
        @NonNull
        public String toString() {
            return "WinningInfo(year=" + year + ", firstMonth=" + firstMonth + ", secondMonth=" + secondMonth
                    + ", redeemStart=" + redeemStart + ", redeemEnd=" + redeemEnd + ", prize=" + prize
                    + ", prizeNum=" + prizeNum + ", amt=" + amt + ")";
        }
    }

    /**
     * Pairs an invoice with the result matchPrize gave it; winningInfo is null when the term list
     * was empty.
     */
    public static class InvoiceRecord {
        public InvoiceInfo invoiceInfo;
        public WinningInfo winningInfo;

        public InvoiceInfo getInvoiceInfo() {
            return invoiceInfo;
        }

        public WinningInfo getWinningInfo() {
            return winningInfo;
        }
    }

    /**
     * The string resource that names the page of a feature (its tab title, also the page's tag),
     * or null for a feature with no page.
     */
    @Nullable
    public static Integer getLastWebUrlRes(int feature) {
        if (feature == SCAN_CODE) {
            return R.string.invoice_scan_code;
        } else if (feature == CHECK_PRIZE) {
            return R.string.invoice_prize_match;
        }
        return null;
    }

    /**
     * The term list is held as given, and the record list starts empty.
     */
    public InvoiceManager(ArrayList<InvoicePrizeBean.InvoiceBean> invoiceBeans) {
        this.invoiceBeans = invoiceBeans;
        this.records = new ArrayList<>();
    }

    /**
     * Counts distinct recorded invoices, so repeating a check does not raise it.
     */
    public int getInvoiceRecordNumber() {
        return records.size();
    }

    public int getWinningRecordNumber() {
        return winningCount;
    }

    /**
     * Counts the characters that match from the end of both strings, stopping at the first
     * difference or when either string runs out. For example, "12345678" and "99945678" give 5,
     * and a null argument gives 0.
     */
    public static int commonSuffixLength(String a, String b) {
        if (null == a || null == b) {
            return 0;
        }

        int len = 0;
        int i = a.length() - 1;
        int j = b.length() - 1;

        while (i >= 0 && j >= 0 && a.charAt(i) == b.charAt(j)) {
            len++;
            i--;
            j--;
        }

        return len;
    }

    /**
     * Null or empty input gives an empty string; anything else is delegated with the currency
     * appended.
     */
    public static String convertAmountToZhTw(Context context, String amt) {
        return ((amt == null) || (amt.isEmpty())) ? "" : convertAmountToZhTw(context, amt, true);
    }

    // Writes the amount with ten-thousand and thousand units, optionally followed by the currency.
    // A value that is not an integer is returned unchanged.
    public static String convertAmountToZhTw(Context context, String amt, boolean appendTwd) {
        int convertedAmt;
        try {
            // Integer.valueOf rejects null, surrounding spaces and values beyond int range such as
            // "3000000000", so those come back unchanged.
            convertedAmt = Integer.valueOf(amt);
        } catch (NumberFormatException exception) {
            return amt;
        }

        StringBuilder builder = new StringBuilder();
        // For example, 12345 becomes 1, the ten-thousand unit, 2, the thousand unit, then 345;
        // 10050 becomes 1, the ten-thousand unit, then 50, with no thousand part.
        if (convertedAmt >= 10000) {
            builder.append(convertedAmt / 10000);
            builder.append(context.getString(R.string.digits_ten_thousand));
            convertedAmt %= 10000;
            if (convertedAmt >= 1000) {
                builder.append(convertedAmt / 1000);
                builder.append(context.getString(R.string.digits_thousand));
                convertedAmt %= 1000;
            }
        } else if (convertedAmt >= 1000) {
            // Values from 1000 to 9999 are written as plain digits. 4000 has no remainder and is
            // appended whole, while 1500 splits into 1 and 500 and is rejoined with %03d as 1500.
            // Zeroing convertedAmt stops the value being appended again below.
            int hundreds = convertedAmt % 1000;
            convertedAmt = (hundreds == 0) ? convertedAmt : convertedAmt / 1000;
            builder.append((hundreds == 0) ? String.valueOf(convertedAmt)
                    : String.format(Locale.US, "%d%03d", convertedAmt, hundreds));
            convertedAmt = 0;
        }

        // Appends what is left: the whole value when under 1000, negatives included, or the
        // remainder under 1000 after the units. 0 adds nothing, so an input of 0 yields only the
        // currency, or an empty string without it.
        if (convertedAmt != 0) {
            builder.append(convertedAmt);
        }

        if (appendTwd) {
            builder.append(context.getString(R.string.digits_currency));
        }

        return builder.toString();
    }

    /**
     * Fills the term format resource with year, first month and second month as its three
     * arguments, in that order.
     */
    public static String getPrizeTermFormat(Context context, int year, int start, int end) {
        return String.format(context.getResources().getString(R.string.invoice_prize_term_format),
                year, start, end);
    }

    /**
     * Sixth and AddSixth share one name; None, Expired, NotAnnounced and null give an empty
     * string.
     */
    public static String prizeToName(Context context, Prize prize) {
        if (prize == Prize.Super) {
            return context.getResources().getString(R.string.invoice_prize_super);
        } else if (prize == Prize.Special) {
            return context.getResources().getString(R.string.invoice_prize_special);
        } else if (prize == Prize.First) {
            return context.getResources().getString(R.string.invoice_prize_first);
        } else if (prize == Prize.Second) {
            return context.getResources().getString(R.string.invoice_prize_second);
        } else if (prize == Prize.Third) {
            return context.getResources().getString(R.string.invoice_prize_third);
        } else if (prize == Prize.Fourth) {
            return context.getResources().getString(R.string.invoice_prize_fourth);
        } else if (prize == Prize.Fifth) {
            return context.getResources().getString(R.string.invoice_prize_fifth);
        } else if (prize == Prize.Sixth || prize == Prize.AddSixth) {
            return context.getResources().getString(R.string.invoice_prize_sixth);
        } else {
            return "";
        }
    }

    /**
     * Finds the result for one invoice and records it. A null term list returns null with no
     * record; an empty list also returns null, but still records the invoice with a null result.
     */
    public WinningInfo matchPrize(InvoiceInfo invoiceInfo) {
        if (null == invoiceBeans) {
            return null;
        }

        // These flags note why skipped terms did not cover the invoice, and they only matter if no
        // term does.
        boolean expired = false;
        boolean notReleased = false;
        WinningInfo winningInfo = null;
        // Terms are tried in list order, and the first whose year equals rocYear and whose month
        // range includes month is used. For example, year 112 month 3 sets notReleased against a
        // 112 term for months 1 to 2, and matches one for months 3 to 4.
        for (InvoicePrizeBean.InvoiceBean invoiceBean : invoiceBeans) {
            int year = invoiceBean.getInvoYear();
            int firstMonth = invoiceBean.getInvoFirstMonth();
            int secondMonth = invoiceBean.getInvoSecondMonth();

            if (invoiceInfo.rocYear < year) {
                // Scanned year is older than this term
                expired = true;
                continue;
            } else if (invoiceInfo.rocYear > year) {
                // Scanned year is larger than what system has
                notReleased = true;
                continue;
            } else if (invoiceInfo.month < firstMonth) {
                // Scanned month is not in the range
                expired = true;
                continue;
            } else if (invoiceInfo.month > secondMonth) {
                // Scanned month is not in the range
                notReleased = true;
                continue;
            }

            String invNum = invoiceInfo.invNum;
            // len starts at 2, so only first-prize numbers sharing at least 3 trailing characters
            // are kept below.
            int len = 2;
            String prizeNum = null;

            // Term fields are filled before matching, so a losing invoice (None) still reports the
            // term and redeem window it was checked in.
            winningInfo = new WinningInfo();
            winningInfo.setPrize(Prize.None);
            winningInfo.setYear(invoiceBean.getInvoYear());
            winningInfo.setFirstMonth(invoiceBean.getInvoFirstMonth());
            winningInfo.setSecondMonth(invoiceBean.getInvoSecondMonth());
            winningInfo.setRedeemStart(invoiceBean.getRedeemStart());
            winningInfo.setRedeemEnd(invoiceBean.getRedeemEnd());

            InvoicePrizeBean.PrizeInfoBean prizeInfo = invoiceBean.getPrize();

            // Only the first matching prize kind is taken
            matching:
            {
                // super
                for (String superPrizeNo : invoiceBean.getSuperPrizeNo()) {
                    // Super and special need exactly 8 trailing characters in common, and the
                    // first hit ends the whole block.
                    if (commonSuffixLength(superPrizeNo, invNum) == 8) {
                        winningInfo.setPrize(Prize.Super);
                        winningInfo.setPrizeNum(superPrizeNo);
                        winningInfo.setAmt(prizeInfo.getSuperPrize().getAmt());
                        break matching;
                    }
                }

                // special
                for (String spcPrizeNo : invoiceBean.getSpcPrizeNo()) {
                    if (commonSuffixLength(spcPrizeNo, invNum) == 8) {
                        winningInfo.setPrize(Prize.Special);
                        winningInfo.setPrizeNum(spcPrizeNo);
                        winningInfo.setAmt(prizeInfo.getSpcPrize().getAmt());
                        break matching;
                    }
                }

                // first prize numbers: 8 matching digits give the first prize, 3 the sixth
                for (String firstPrizeNo : invoiceBean.getFirstPrizeNo()) {
                    int tempLen = commonSuffixLength(firstPrizeNo, invNum);
                    // The test is strictly greater, so among matches of equal length the earliest
                    // number in the list is kept.
                    if (tempLen > len) {
                        len = tempLen;
                        prizeNum = firstPrizeNo;
                    }
                }

                // The suffix length picks the tier; for example, "12345678" against "99945678"
                // shares 5 and gives Fourth. Each tier from 3 to 8 takes its amount from the
                // matching prize entry.
                if (len >= 3) {
                    winningInfo.setPrizeNum(prizeNum);
                    if (len == 3) {
                        winningInfo.setPrize(Prize.Sixth);
                        winningInfo.setAmt(prizeInfo.getSixthPrize().getAmt());
                    } else if (len == 4) {
                        winningInfo.setPrize(Prize.Fifth);
                        winningInfo.setAmt(prizeInfo.getFifthPrize().getAmt());
                    } else if (len == 5) {
                        winningInfo.setPrize(Prize.Fourth);
                        winningInfo.setAmt(prizeInfo.getFourthPrize().getAmt());
                    } else if (len == 6) {
                        winningInfo.setPrize(Prize.Third);
                        winningInfo.setAmt(prizeInfo.getThirdPrize().getAmt());
                    } else if (len == 7) {
                        winningInfo.setPrize(Prize.Second);
                        winningInfo.setAmt(prizeInfo.getSecondPrize().getAmt());
                    } else if (len == 8) {
                        winningInfo.setPrize(Prize.First);
                        winningInfo.setAmt(prizeInfo.getFirstPrize().getAmt());
                    }
                    break matching;
                }

                // Reached only when no first-prize number shared 3 or more characters; an
                // additional number must share exactly 3.
                for (String addSixthPrizeNo : invoiceBean.getSixPrizeNo()) {
                    if (commonSuffixLength(addSixthPrizeNo, invNum) == 3) {
                        winningInfo.setPrize(Prize.AddSixth);
                        winningInfo.setPrizeNum(addSixthPrizeNo);
                        winningInfo.setAmt(prizeInfo.getSixthPrize().getAmt());
                        // A plain break is enough here, because the labeled block ends right after
                        // this loop.
                        break;
                    }
                }
            }

            // A matching term was found, so terms checked before it no longer count
            expired = false;
            notReleased = false;
            break;
        }

        // The flags can only be set here when no term covered the invoice, because a match clears
        // both. If skipped terms fell on both sides, NotAnnounced wins: year 112 month 5 against
        // 112 terms for months 7 to 8 and 1 to 2 sets both flags.
        if (notReleased) {
            winningInfo = new WinningInfo();
            winningInfo.setPrize(Prize.NotAnnounced);
        } else if (expired) {
            winningInfo = new WinningInfo();
            winningInfo.setPrize(Prize.Expired);
        }

        // Process record list
        InvoiceRecord newInvoiceRecord = new InvoiceRecord();
        newInvoiceRecord.invoiceInfo = invoiceInfo;
        newInvoiceRecord.winningInfo = winningInfo;
        boolean isDup = false;

        // A check counts as a repeat when number, rocYear and month all equal an earlier record.
        // Repeats are neither stored nor counted, but their fresh result is still returned.
        for (InvoiceRecord invoiceRecord : records) {
            InvoiceInfo recordInvoiceInfo = invoiceRecord.getInvoiceInfo();
            if (recordInvoiceInfo.getInvNum().equals(invoiceInfo.getInvNum()) && recordInvoiceInfo.getRocYear() == invoiceInfo.getRocYear() && recordInvoiceInfo.getMonth() == invoiceInfo.getMonth()) {
                isDup = true;
                break;
            }
        }

        if (!isDup) {
            records.add(newInvoiceRecord);
            // NotAnnounced and Expired results are stored but never counted, and neither is a null
            // result or None.
            boolean hasPrizeInfo = newInvoiceRecord.winningInfo != null && (newInvoiceRecord.winningInfo.prize == Prize.NotAnnounced || newInvoiceRecord.winningInfo.prize == Prize.Expired);
            if (!hasPrizeInfo) {
                WinningInfo recordWinningInfo = newInvoiceRecord.getWinningInfo();
                if (recordWinningInfo != null && recordWinningInfo.getPrize() != Prize.None) {
                    winningCount++;
                }
            }
        }

        return winningInfo;
    }
}
