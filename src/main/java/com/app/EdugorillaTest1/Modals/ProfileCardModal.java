package com.app.EdugorillaTest1.Modals;

/** The profile card: parsing it tells a valid session; no job reads its fields. */
public class ProfileCardModal {
}
