/*
 * Package-private id and title of one purchase, counted by AdviserPackage against capacity.
 */
package com.lorrolin.studyroom.Model.Adviser;

import java.io.Serializable;

class PurchasedAdviserPackages implements Serializable {
    int id;
    String title;
}
