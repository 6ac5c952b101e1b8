package model;

/**
 * The signed-in user's profile as kept in the prefs and in Users/{uid}.
 */
public class UserBackupInfo {
    public String userName;
    public String email;
    public String imageURL;
    public double lastBackupDate;

    public UserBackupInfo(String userName, String email, String imageURL, double lastBackupDate) {
        this.userName = userName;
        this.email = email;
        this.imageURL = imageURL;
        this.lastBackupDate = lastBackupDate;
    }
}
