/*
 * Adds no members; implementers get only BeautyServiceInjector's inject and release contract under
 * this name.
 */
package app.beauty.api

import app.beauty.api.inject.BeautyServiceInjector

interface BeautyServiceProvider: BeautyServiceInjector
