package net.lantetix.phone.widget.interfaces;

/**
 * Which page views of a page have been sent since the last reset.
 */
public class PvHitState
{
	private boolean gaHitted;

	private boolean ga4Hitted;

	private boolean pvHitted;

	public boolean isGaHitted() {
		return gaHitted;
	}

	public boolean isGa4Hitted() {
		return ga4Hitted;
	}

	public boolean isPvHitted() {
		return pvHitted;
	}

	public void hitGa() {
		gaHitted = true;
	}

	public void hitGa4() {
		ga4Hitted = true;
	}

	public void hitPv() {
		pvHitted = true;
	}

	public void resetAll() {
		gaHitted = false;
		ga4Hitted = false;
		pvHitted = false;
	}
}
