/*
 * Tracks which promotion types are active. Callers set one type on or off, test one or more types,
 * and register listeners told of each state change. The contract also covers checking and leaving
 * an external launch given a flag. Each type carries a byte value.
 */
package net.lantetix.phone.widget.interfaces;

public interface IPromotion
{
	void setInPromotion(PROMOTION_TYPE promotionType, boolean status);

	boolean hasPromotionType(PROMOTION_TYPE... promotionTypeList);

	boolean isInPromotion(PROMOTION_TYPE... promotionTypeList);

	void checkExternalLaunch(int launchFlag);

	void addStateChangedListener(IStateChangedListener listener);

	void removeStateChangedListener(IStateChangedListener listener);

	void leaveExternalLaunch();

	enum PROMOTION_TYPE
	{

		/**
		 * Apart from IDLE, which has no bit set, each value is a distinct single bit, so several
		 * types fit together in one byte mask.
		 */
		IDLE((byte) 0b0000_0000),
		PUSH((byte) 0b0000_0001),
		DEEP_LINK((byte) 0b0000_0010),
		SHOWCASE_VIEW((byte) 0b0000_0100),
		COVER_AD((byte) 0b0000_1000),
		CHANNEL_SUBSCRIPTION((byte)0b0001_0000),
		IMAGE_PICKER((byte) 0b0010_0000),
		REWARD_POPUP((byte) 0b0100_0000);

		public final byte value;

		PROMOTION_TYPE(byte value)
		{
			this.value = value;
		}

		public byte getValue()
		{
			return value;
		}
	}

	interface IStateChangedListener
	{
		void onStateChanged(PROMOTION_TYPE promotionType, boolean newState);
	}
}
