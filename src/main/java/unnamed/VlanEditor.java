/*
 * Obtains rights to edit VLANs on a device over SNMP, using four rows under the device type
 * prefix's .6.11.4 subtree. requestRights sets the rights row, polls the release-status row while
 * it reads 99, then reads the commit status and owner address to decide whether this host was
 * granted rights. runOperation turns that result into a return code or opens a dialog, while
 * isLocked reads the commit rows on its own. handleEvent forwards every event to the owning
 * dialog.
 */
package unnamed;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class VlanEditor implements EventHandler
{

	public Session session;

	public BaseDialog dialog;

	public Variable[] rightsRows;

	public Variable[] releaseRows;

	public Variable[] commitRows;

	public ByteArrayValue rights = new ByteArrayValue();

	public LongValue rightsStatus = new LongValue();

	public LongValue commitStatus = new LongValue();

	public ValueHolder ownerAddress = new ValueHolder();

	/**
	 * Stays -1 until waitForStatus finishes a poll loop without a read failure; runOperation
	 * resets it on each call.
	 */
	public int lastResult = -1;


	public VlanEditor(BaseDialog dialog, Session session)
	{
		this.dialog = dialog;
		this.session = session;
		createRows();
	}

	public void createRows()
	{
		rightsRows = new Variable[1];

		rightsRows[0] = new Variable(new OidPath(dialog.context.getPageFactory().getType() +
		                                         ".6.11" + ".4" + ".6"),
		                             1,
		                             null,
		                             rights,
		                             NullBinding.getInstance());

		releaseRows = new Variable[1];

		releaseRows[0] = new Variable(new OidPath(dialog.context.getPageFactory().getType() +
		                                          ".6.11" + ".4" + ".7"),
		                              2,
		                              null,
		                              rightsStatus,
		                              NullBinding.getInstance());

		commitRows = new Variable[2];

		commitRows[0] = new Variable(new OidPath(dialog.context.getPageFactory().getType() +
		                                         ".6.11" + ".4" + ".4"),
		                             2,
		                             null,
		                             commitStatus,
		                             NullBinding.getInstance());

		commitRows[1] = new Variable(new OidPath(dialog.context.getPageFactory().getType() +
		                                         ".6.11" + ".4" + ".5"),
		                             2,
		                             null,
		                             ownerAddress,
		                             NullBinding.getInstance());
	}

	public boolean isLocked()
	{
		try
		{
			session.get(commitRows);
		}
		catch (SnmpMessageException sme)
		{
			return false;
		}

		int status = (int)commitStatus.getValue();

		InetAddress localhost = null;
		IpAddress localHost = null;
		IpAddress host = ownerAddress.getValue();

		try
		{
			localhost = InetAddress.getLocalHost();
			if (localhost.getHostAddress().compareTo("127.0.0.1") == 0)
			{
				return true;
			}
		}
		catch (UnknownHostException uhe)
		{
			return true;
		}

		localHost = new IpAddress(localhost.getAddress());

		if (status == 2 && host.compare(localHost) == 0)
		{
			return true;
		}
		else
			return false;
	}


	/**
	 * A requestRights result of 0 returns 2, and 1001 (no answer) returns 1001. Results 2 and 101
	 * open dialog 348 with the dialog and this, and any other code opens dialog 425 with the code;
	 * all of these then return 4.
	 */
	public int runOperation()
	{
		int result = 0;

		boolean ok = true;

		lastResult = -1;


		if (!ok) return 4;


		result = requestRights();

		switch (result)
		{
			case 0:
				{
					return 2;
				}
			case 2:
				{
					Object[] params = {dialog,
					                   this
					                  };

					dialog.openDialog(348,
					          params);

					break;
				}
			case 101:
				{
					Object[] params = {dialog,
					                   this
					                  };

					dialog.openDialog(348,
					          params);

					break;
				}
			case 1001:
				{
					return 1001;
				}
			default:
				{
					Object[] params = {this,
					                   new Integer(result)
					                  };
					dialog.openDialog(425, params);
				}
		}
		return 4;
	}


	/**
	 * Result codes: 0 means granted, 1 to 4 are error statuses of a refused set, 1001 means no
	 * answer (the dialog is closed), 9999 means a failed read during polling or after it, and any
	 * other value is the raw release status.
	 */
	public int requestRights()
	{
		int status = 0;

		byte[] addr = new byte[6];

		// If the local host cannot be resolved, localhost keeps whatever state IpAddress() gives
		// it.
		IpAddress localhost = new IpAddress();

		try
		{
			 localhost.setFromBytes(InetAddress.getLocalHost().getAddress());
		}
		catch (UnknownHostException uhe)
		{}



		// The six bytes sent are 0,0,0,0,1,1 in index order.
		addr[3] = 0;
		addr[2] = 0;
		addr[1] = 0;
		addr[0] = 0;
		addr[5] = 1;
		addr[4] = 1;

		rights.setData(addr);

		try
		{
			rightsRows[0].setStatus(1);
			session.set(rightsRows);
		}
		catch (SnmpMessageException sme)
		{
			// The SNMP error status of the refusal; codes 1 to 4 skip the checks below and are
			// returned as they are. No answer (or any other code) aborts the dialog and returns 1001.
			status = sme instanceof SnmpErrorException ? ((SnmpErrorException) sme).getErrorStatus() : -1;
			switch (status)
			{
				case 0:

					break;

				case 1:

					break;

				case 2:

					break;

				case 3:

					break;

				case 4:

					break;

				default:

					MessageDialog m = new MessageDialog(dialog.context, "Error Message", "Failed to obtain rights to edit VLAN because the device is currently not responding.", 1);

					m.display();
					dialog.close();

					return 1001;
			}
		}

		// Only a set that succeeded goes on to poll and judge ownership.
		if (status == 0)
		{
			status = waitForStatus();

			try
			{
				session.get(commitRows);
			}
			catch (SnmpMessageException sme)
			{
				// Without a fresh owner address a 101 status cannot be judged.
				if (status == 101)
				{
					return 9999;
				}
			}

			// A loopback local address is dropped so it cannot match the owner; status 1 still
			// counts as granted afterwards.
			if (localhost != null && localhost.matchesString("127.0.0.1"))
			{
				localhost = null;
			}


			if (localhost == null && status == 1)
			{
				return 0;
			}

			// Status 1 is granted for any local address, but 101 only when this host is the
			// recorded owner. For example, 101 with a matching owner returns 0, and with a
			// different owner returns 101.
			if (localhost != null &&
			     !localhost.matchesString("127.0.0.1") &&
			     (status == 1 ||
			      (status == 101 &&
			       localhost.matches(ownerAddress.getValue()))))
			{
				status = 0;
			}
		}
		return status;
	}

	/**
	 * Polls the release row up to 128 times, 500 ms apart, while it reads 99, for at most about 64
	 * s. The last value read is stored and returned, so 99 comes back if polling runs out. A read
	 * failure returns 9999 and leaves lastResult untouched.
	 */
	public int waitForStatus()
	{
		int i = 0;
		boolean status = true;
		long rightsValue = -1;

		try
		{
			while (status && i++ < 128)
			{
				status = false;

				session.get(releaseRows);

				rightsValue = rightsStatus.getValue();
				// 99: the device is still processing the request, poll again
				if ((int)rightsValue == 99)
				{
					status = true;

					// wait requires the monitor of this and serves only as an interruptible pause;
					// an interrupt cuts the pause short.
					synchronized (this)
					{
						try
						{
							this.wait(500);
						}
						catch (InterruptedException ie)
						{}
						catch (IllegalMonitorStateException ime)
						{}
					}
				}
			}
		}
		catch (SnmpMessageException sme)
		{
			return 9999;
		}

		return lastResult = (int)rightsValue;
	}


	/**
	 * Always returns true, whatever the dialog answers. The cast throws if the dialog does not
	 * implement EventHandler.
	 */
	public boolean handleEvent(Object[] params)
	{
		((EventHandler)dialog).handleEvent(params);
		return true;
	}


}
