/*
 * Stand-in for the Scoreloop score service: the base of its requests, holding the observer that
 * hears each answer.
 */
package com.scoreloop.client.android.core.controller;

public abstract class RequestController {

	private final RequestControllerObserver observer;

	RequestController(RequestControllerObserver observer) {
		this.observer = observer;
	}

	void answer() {
		observer.requestControllerDidReceiveResponse(this);
	}
}
