/*
 * Adds nothing of its own; implementers get only BeautyServiceInjector's inject and release
 * contract.
 */
package app.beauty.api

import app.beauty.api.inject.BeautyServiceInjector

interface BeautyServiceLegacy: BeautyServiceInjector
