/*
 * Groups a version number with eight four-byte IpAddress values. Each setter stores, and each
 * getter returns, a new IpAddress built from toBytes(). The stored object is therefore never the
 * one a caller passes in or gets back.
 */
package unnamed;

public class IpInterface {
	public int version;
	/**
	 * Every address field starts as an IpAddress over a zero-filled four-byte array, so a getter
	 * never sees null before its setter runs.
	 */
	public IpAddress authKey = new IpAddress(new byte[4]);
	public IpAddress privKey = new IpAddress(new byte[4]);
	public IpAddress engineId = new IpAddress(new byte[4]);
	public IpAddress contextName = new IpAddress(new byte[4]);
	public IpAddress userName = new IpAddress(new byte[4]);
	public IpAddress localAddress = new IpAddress(new byte[4]);
	public IpAddress remoteAddress = new IpAddress(new byte[4]);
	public IpAddress salt = new IpAddress(new byte[4]);

	public IpInterface(int _v) {
		version = _v;
	}

	/**
	 * val must not be null, since toBytes() is called on it; the other setters share this rule.
	 */
	public void setAuthKey(IpAddress val) {
		authKey = new IpAddress(val.toBytes());
	}

	public void setPrivKey(IpAddress val) {
		privKey = new IpAddress(val.toBytes());
	}

	public void setEngineId(IpAddress val) {
		engineId = new IpAddress(val.toBytes());
	}

	public void setContextName(IpAddress val) {
		contextName = new IpAddress(val.toBytes());
	}

	public void setUserName(IpAddress val) {
		userName = new IpAddress(val.toBytes());
	}

	public void setLocalAddress(IpAddress val) {
		localAddress = new IpAddress(val.toBytes());
	}

	public void setRemoteAddress(IpAddress val) {
		remoteAddress = new IpAddress(val.toBytes());
	}

	public void setSalt(IpAddress val) {
		salt = new IpAddress(val.toBytes());
	}

	public int getVersion() {
		return version;
	}

	/**
	 * Each call builds a fresh object, so two calls return different references.
	 */
	public IpAddress getAuthKey() {
		return new IpAddress(authKey.toBytes());
	}

	public IpAddress getPrivKey() {
		return new IpAddress(privKey.toBytes());
	}

	public IpAddress getEngineId() {
		return new IpAddress(engineId.toBytes());
	}

	public IpAddress getContextName() {
		return new IpAddress(contextName.toBytes());
	}

	public IpAddress getUserName() {
		return new IpAddress(userName.toBytes());
	}

	public IpAddress getLocalAddress() {
		return new IpAddress(localAddress.toBytes());
	}

	public IpAddress getRemoteAddress() {
		return new IpAddress(remoteAddress.toBytes());
	}

	public IpAddress getSalt() {
		return new IpAddress(salt.toBytes());
	}

}
