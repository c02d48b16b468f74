/*
 * Starts the program through ManagerBase's launch and forwards logon parameter setting.
 */
package unnamed;

public class Manager extends ManagerBase
{
	public static void main(String[] args) {
		launch (args);
	}

	public void setLogonParams(String loginclass) {
        super.setLogonParams(loginclass);
    }
}
