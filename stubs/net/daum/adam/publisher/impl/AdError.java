// Stand-in for the Adam ad SDK (ad services are not rebuilt).
package net.daum.adam.publisher.impl;

public class AdError {
}
