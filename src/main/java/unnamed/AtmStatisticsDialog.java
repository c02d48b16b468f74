/*
 * Statistics panel for one ATM uplink port with thirteen counters: AAL5 PDUs sent and received,
 * their sum, AAL5 and cell errors, and PMD BIP, FEBE and HCS counts. Each counter pairs a device
 * path with a row that tracks its value and change. refresh first reads counter 0 alone as a
 * probe. On error status 2 it clears the poll, starts the stat timer unless paused, and returns;
 * on a timeout it stops polling and rethrows. On success the base class polls the remaining twelve
 * counters.
 */
package unnamed;

public class AtmStatisticsDialog extends AbstractAtmStatisticsDialog {
	public AtmStatisticsDialog(AppContext context) throws StackFailureException {
		super(context, "itp.dm.dlg.atmuplink.atmstatistics", "ATM Statistic");
	}

	public void createStatistics() {
		// refresh depends on slot 0 being the probe counter.
		this.series = new CounterEntry[13];
		ReceiveRateCounter transmitted = new ReceiveRateCounter("AAL5 PDUs Transmitted", this, 0L, 0L, 0L, 0L, true);
		ReceiveRateCounter received = new ReceiveRateCounter("AAL5 PDUs Received", this, 0L, 0L, 0L, 0L, true);
		this.series[0] = new CounterEntry(new OidPath(".1.3.6.1.4.1.326.2.10.2.2.4.1.1.4"), transmitted, this.statusHolder);
		this.series[1] = new CounterEntry(new OidPath(".1.3.6.1.4.1.326.2.10.2.2.4.1.1.5"), received, this.statusHolder);
		// Slot 2 reuses the transmitted path, but its row does not use that reading's value. It
		// shows the sum of whatever the transmitted and received rows hold when it loads.
		this.series[2] =
			new CounterEntry(
				new OidPath(".1.3.6.1.4.1.326.2.10.2.2.4.1.1.4"),
				new SummatorFormatter("Total AAL5 PDUs: Received + Transmited", this, transmitted, received),
				this.statusHolder);
		this.series[3] =
			new CounterEntry(new OidPath(".1.3.6.1.4.1.326.2.10.2.2.4.1.1.6"), new ReceiveRateCounter("AAL5 Error: CS layer errors", this, 0L, 0L, 0L, 0L, true), this.statusHolder);
		this.series[4] =
			new CounterEntry(new OidPath(".1.3.6.1.4.1.326.2.10.2.2.4.1.1.7"), new ReceiveRateCounter("AAL5 Error: PDU CS errors", this, 0L, 0L, 0L, 0L, true), this.statusHolder);
		this.series[5] =
			new CounterEntry(new OidPath(".1.3.6.1.4.1.326.2.10.2.2.3.1.1.5"), new ReceiveRateCounter("Cell error: no VCI connection", this, 0L, 0L, 0L, 0L, true), this.statusHolder);
		this.series[6] =
			new CounterEntry(new OidPath(".1.3.6.1.4.1.326.2.10.2.2.5.1.1.2"), new ReceiveRateCounter("PMD Statistic: section BIP", this, 0L, 0L, 0L, 0L, true), this.statusHolder);
		this.series[7] =
			new CounterEntry(new OidPath(".1.3.6.1.4.1.326.2.10.2.2.5.3.1.2"), new ReceiveRateCounter("PMD Statistic: path BIP", this, 0L, 0L, 0L, 0L, true), this.statusHolder);
		this.series[8] =
			new CounterEntry(new OidPath(".1.3.6.1.4.1.326.2.10.2.2.5.2.1.2"), new ReceiveRateCounter("PMD Statistic: line BIP", this, 0L, 0L, 0L, 0L, true), this.statusHolder);
		this.series[9] =
			new CounterEntry(new OidPath(".1.3.6.1.4.1.326.2.10.2.2.5.3.1.3"), new ReceiveRateCounter("PMD Statistic: path FEBE", this, 0L, 0L, 0L, 0L, true), this.statusHolder);
		this.series[10] =
			new CounterEntry(new OidPath(".1.3.6.1.4.1.326.2.10.2.2.5.2.1.3"), new ReceiveRateCounter("PMD Statistic: line FEBE", this, 0L, 0L, 0L, 0L, true), this.statusHolder);
		this.series[11] =
			new CounterEntry(new OidPath(".1.3.6.1.4.1.326.2.10.2.2.5.4.1.2"), new ReceiveRateCounter("PMD Statistic: corrected HCS", this, 0L, 0L, 0L, 0L, true), this.statusHolder);
		this.series[12] =
			new CounterEntry(new OidPath(".1.3.6.1.4.1.326.2.10.2.2.5.4.1.3"), new ReceiveRateCounter("PMD Statistic: uncorrected HCS", this, 0L, 0L, 0L, 0L, true), this.statusHolder);
	}

	public void refresh() throws SnmpException {
		if (isStopped()) {
			return;
		}

		CounterEntry[] probe = new CounterEntry[] { this.series[0] };
		try {
			getSession().get(probe);
		} catch (SnmpErrorException e) {
			// Only error status 2 is absorbed here; any other status propagates to the caller.
			if (e.getErrorStatus() != 2) {
				throw e;
			}
			clearPoll();
			// A timer is created only if the pause box is unchecked and no timer exists. The
			// interval is in seconds, so 5 becomes 5000 ms.
			if (!this.pauseBox.getState() && this.statTimer == null) {
				this.statTimer = new ActionTimer(this.tickHandler, "stat tick", this.interval * 1000, true);
				this.statTimer.start();
			}
			this.pauseBox.setEnabled(true);
			return;
		} catch (SnmpTimeoutException e) {
			// stopPolling runs before the timeout is rethrown.
			stopPolling();
			throw e;
		}
		// The probe was counter 0's reading: the full poll leaves it out, as read again at once it
		// would show no change.
		Variable.resetAssigned(probe);
		// series is swapped for a copy without slot 0 for the base refresh and restored in
		// finally, even if that refresh throws. Example: 13 entries give a 12-entry array holding
		// slots 1 to 12.
		CounterEntry[] all = this.series;
		this.series = new CounterEntry[all.length - 1];
		System.arraycopy(all, 1, this.series, 0, this.series.length);
		try {
			super.refresh();
		} finally {
			this.series = all;
		}
	}

	/**
	 * Row whose value is the sum of two other rows rather than the polled variable.
	 */
	final class SummatorFormatter extends CounterRow {
		public ReceiveRateCounter firstCounter;
		public ReceiveRateCounter secondCounter;

		public SummatorFormatter(String text, StatsHost sHost, ReceiveRateCounter first, ReceiveRateCounter second) {
			super(text, sHost, 0L, 0L, 0L, 0L, true);
			this.firstCounter = first;
			this.secondCounter = second;
		}

		public void load(VarBind2 vb2) throws VarBindException {
			// Type 5 is the only accepted type. The first reading sets current with no difference;
			// later ones store the absolute change, so current 100 and a new sum of 130 give 30.
			// Any other type zeroes both and throws.
			if (vb2.getType() == 5) {
				long value = this.firstCounter.getValue() + this.secondCounter.getValue();
				if (!this.firstReading) {
					this.difference = Math.abs(this.current - value);
				} else {
					this.firstReading = false;
				}
				this.current = value;
			} else {
				this.difference = this.current = 0L;
				throw new VarBindException(vb2);
			}
		}
	}
}
