// Stand-in for the driver app's backend, which can't be had here: the REST calls of
// Server/ApiInterface under driver/ and Socket.IO's "new_service" on the same port. Drivers and
// services live in memory, loaded at start from data.json. POST /service adds a service, standing
// in for the passengers' side, and tells every connected app of it.
'use strict';
const http = require('http');
const crypto = require('crypto');
const querystring = require('querystring');
const data = require('./data.json');

const drivers = data.drivers.map(d => Object.assign({token: null, lat: null, lng: null}, d));
const services = data.services.map(s => Object.assign({driver: null, driving_status: 0}, s));
const listFields = ['_id', 'type_service', 'fast_service', 'name_car', 'origin', 'direction', 'total_price', 'date_service'];

const byToken = token => token ? drivers.find(d => d.token === token) : undefined;
const findService = id => services.find(s => s._id === id);
const pick = (object, keys) => Object.fromEntries(keys.map(k => [k, object[k]]));

function listFor(lat, lng) {
  const distance = s => (s.lat - lat) ** 2 + ((s.lng - lng) * Math.cos(lat * Math.PI / 180)) ** 2;
  return services.filter(s => !s.driver).sort((a, b) => distance(a) - distance(b)).map(s => pick(s, listFields));
}

// Each route takes the form fields (POST) or query (GET) and the request's token header, and
// gives the reply: a string is sent as text, anything else as JSON.
const routes = {
  'POST driver/login': f => {
    const driver = drivers.find(d => d.mobile === f.mobile);
    if (!driver) return {auth: 'false', error: 'no_user'};
    if (driver.password !== f.password) return {auth: 'false', error: 'password'};
    driver.token = crypto.randomBytes(16).toString('hex');
    return {auth: 'true', token: driver.token, userName: driver.name, inventory: driver.inventory};
  },
  'POST driver/checkToken': f => byToken(f.token) ? 'ok' : 'failed',
  'POST driver/hasService': f => {
    const driver = byToken(f.token);
    const service = driver && services.find(s => s.driver === driver && s.driving_status < 3);
    return service ? service._id : 'no';
  },
  'POST driver/set_driver_status': f => {
    const driver = byToken(f.token);
    if (!driver) return 'error';
    driver.status = f.status === '0' ? '1' : '0';
    return 'success';
  },
  'POST driver/set_driver_location': f => {
    const driver = byToken(f.token);
    if (!driver) return 'error';
    driver.lat = Number(f.lat);
    driver.lng = Number(f.lng);
    return 'ok';
  },
  'GET driver/get_service_list': (q, token) => byToken(token) ? listFor(Number(q.lat), Number(q.lng)) : [],
  'GET driver/get_details_service': q => {
    const s = findService(q.id_service);
    return s ? pick(s, ['total_price', 'fast_service', 'type_service', 'date_service', 'user_info', 'one_address', 'driving_status']) : null;
  },
  'POST driver/request_service': (f, token) => {
    const driver = byToken(token);
    const service = findService(f.id_service);
    if (!driver) return {status: 'error', error: 'token'};
    if (!service) return {status: 'error', error: 'no_service'};
    if (service.driver) return {status: 'error', error: 'taken'};
    service.driver = driver;
    return {status: 'ok'};
  },
  'POST driver/set_service_status': f => {
    const driver = byToken(f.token);
    const service = findService(f.service_id);
    if (!driver || !service || service.driver !== driver || Number(f.driving_status) !== service.driving_status + 1) {
      return 'error';
    }
    service.driving_status += 1;
    return 'ok';
  },
  'POST service': (body) => {
    const service = Object.assign({}, body, {
      _id: body._id || crypto.randomBytes(6).toString('hex'), driver: null, driving_status: 0,
    });
    services.push(service);
    io.emit('new_service', pick(service, listFields));
    return pick(service, listFields);
  },
};

const server = http.createServer((req, res) => {
  const [path, query] = req.url.slice(1).split('?');
  const route = routes[`${req.method} ${path}`];
  if (!route) {
    res.writeHead(404).end('not found');
    return;
  }
  let body = '';
  req.on('data', chunk => { body += chunk; });
  req.on('end', () => {
    let reply;
    try {
      const fields = req.method === 'GET' ? querystring.parse(query || '')
        : (req.headers['content-type'] || '').startsWith('application/json') ? JSON.parse(body) : querystring.parse(body);
      reply = route(fields, req.headers['x-access-token']);
    } catch (e) {
      res.writeHead(400).end(String(e.message));
      return;
    }
    if (reply === null) {
      res.writeHead(404).end('not found');
    } else if (typeof reply === 'string') {
      res.writeHead(200, {'Content-Type': 'text/plain; charset=utf-8'}).end(reply);
    } else {
      res.writeHead(200, {'Content-Type': 'application/json; charset=utf-8'}).end(JSON.stringify(reply));
    }
  });
});

const io = require('socket.io')(server);
const port = Number(process.env.PORT) || 8081;
server.listen(port, () => console.log(`backend stand-in on port ${port}`));
