package com.app.EdugorillaTest1.Modals;

/** The user's profile card; parsing it tells a valid session, and no job here reads its fields. */
public class ProfileCardModal {
}
