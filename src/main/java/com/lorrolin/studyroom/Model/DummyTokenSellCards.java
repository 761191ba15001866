/*
 * Bundles a token with a card category's title, description and price, plus its cards typed as
 * Note. All fields are marked @Expose for Gson.
 */
package com.lorrolin.studyroom.Model;

import com.google.gson.annotations.Expose;

import java.util.List;

public class DummyTokenSellCards {

    @Expose
    List<Note> cards;

    @Expose
    String catDesc;

    @Expose
    String catTitle;

    /**
     * Kept as a plain int; unlike CoinsPackage, no rial or toman conversion happens here.
     */
    @Expose
    int price;

    @Expose
    String token;

    public List<Note> getCards() {
        return cards;
    }

    public String getCatDesc() {
        return catDesc;
    }

    public String getCatTitle() {
        return catTitle;
    }

    public int getPrice() {
        return price;
    }

    public String getToken() {
        return token;
    }

    public void setCards(List<Note> cards) {
        this.cards = cards;
    }

    public void setCatDesc(String catDesc) {
        this.catDesc = catDesc;
    }

    public void setCatTitle(String catTitle) {
        this.catTitle = catTitle;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
